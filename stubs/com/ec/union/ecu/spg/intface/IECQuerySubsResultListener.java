// Stand-in for the EC union host SDK (not served by any registry): the answer to a subscription query (nothing here answers one).
package com.ec.union.ecu.spg.intface;

public interface IECQuerySubsResultListener {
}
