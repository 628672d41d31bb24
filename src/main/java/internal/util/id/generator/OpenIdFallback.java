package internal.util.id.generator;

import java.util.UUID;

/**
 * Makes an open id when the device gives none.
 */
public class OpenIdFallback {
    /**
     * A new random (version 4) UUID, so never empty and never all zeros.
     */
    public static String getFallbackId() {
        // The standard 36-character form with hyphens, in groups of 8-4-4-4-12 hex digits.
        return UUID.randomUUID().toString();
    }
}
