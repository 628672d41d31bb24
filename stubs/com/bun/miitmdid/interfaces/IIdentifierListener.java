/* Stand-in for the MSA OAID SDK (a device service not rebuilt here): receives the id supplier. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
