/* Stand-in for the GroMore ad SDK (not available here): GDT network options of an ad slot. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    private GMAdSlotGDTOption() {
    }

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
