/* Stand-in for the MSA OAID SDK (a device service not rebuilt here): gives the device's ids. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
