/*
 * Unpacks a ClipDescriptor's first, second and third values into typed fields; a value of the
 * wrong type makes the constructor throw ClassCastException.
 */
package app.hr.core;

import clip.ClipDescriptor;

public final class ServiceHolder {
    public final ConfigData configData;
    public final ConfigStore configStore;
    public final RemoteSettings remoteSettings;

    public ServiceHolder(ClipDescriptor clipDescriptor) {
        this.configData = (ConfigData) clipDescriptor.first;
        this.configStore = (ConfigStore) clipDescriptor.second;
        this.remoteSettings = (RemoteSettings) clipDescriptor.third;
    }
}
