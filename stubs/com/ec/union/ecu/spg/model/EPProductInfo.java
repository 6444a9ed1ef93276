// Stand-in for the EC union host SDK (not served by any registry): a product of a subscription query.
package com.ec.union.ecu.spg.model;

public class EPProductInfo {
}
