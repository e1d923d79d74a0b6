package com.google.appinventor.components.runtime;

/**
 * Stand-in for App Inventor's ReplForm, the form of the companion app. The companion keeps the
 * project's assets as files on the device, so its asset addresses are file:// paths below
 * {@link #assetFolder}, laid out like the packaged assets.
 */
public class ReplForm extends Form {

    /** Absolute path of the companion's asset folder. */
    public static String assetFolder = "/sdcard/AppInventor/assets";

    @Override
    public String getAssetPath(String name) {
        return "file://" + assetFolder + "/" + name;
    }

    @Override
    public String getAssetPathForExtension(Component component, String name) {
        return "file://" + assetFolder + "/external_comps/"
                + component.getClass().getPackage().getName() + "/" + name;
    }
}
