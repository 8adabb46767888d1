// Stand-in for Lelink's LelinkServiceInfo: a casting receiver found on the network, by name.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
