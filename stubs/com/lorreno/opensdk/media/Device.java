package com.lorreno.opensdk.media;

/**
 * Plain stand-in for a camera's status as the cloud reports it.
 */
public class Device {
    private final boolean encrypt;
    private final String ability;

    public Device(boolean encrypt, String ability) {
        this.encrypt = encrypt;
        this.ability = ability;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public String getAbility() {
        return ability;
    }
}
