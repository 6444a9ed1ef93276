// Stand-in for the EC union host SDK (not served by any registry): the answer to a quit.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();
}
