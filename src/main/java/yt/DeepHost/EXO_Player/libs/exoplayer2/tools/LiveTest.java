package yt.DeepHost.EXO_Player.libs.exoplayer2.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LiveTest {

    private final Context context;
    private final ComponentContainer container;
    private final Component component;
    /**
     * Set only in the constructor, and no shown method changes it, so every load from one instance
     * uses the same source.
     */
    private boolean isLive;
    private final String TAG = "LiveTest";

    public LiveTest(ComponentContainer container, Component component, boolean liveMode) {
        // The context is read from the container, so construction needs a non-null container even
        // though the extension loaders later test it for null.
        this.context = container.$context();
        this.container = container;
        this.component = component;
        this.isLive = liveMode;
    }

    // Utility methods

    public Bitmap extensionPath(String assetFileName) {
        if (isLive && container != null && component != null) {
            try {
                String extensionPath = container.$form().getAssetPathForExtension(component, assetFileName).replace("file:///", "");
                Log.i(TAG, "Extension Path - " + extensionPath);
                File myAssetsFile = new File(extensionPath);
                Uri myAssetsFileUri = Uri.fromFile(myAssetsFile);
                // Try-with-resources closes the stream after decoding. decodeStream returns null
                // for data it cannot decode, and that null is passed on to the caller.
                try (InputStream in = context.getContentResolver().openInputStream(myAssetsFileUri)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (container != null && component != null) {
            try {
                String extensionPath = container.$form().getAssetPathForExtension(component, assetFileName).replace("file:///android_asset/", "");
                Log.i(TAG, "Extension Path - " + extensionPath);
                try (InputStream in = context.getAssets().open(extensionPath)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same live and packaged split as extensionPath, but without a component. In packaged mode
     * assetFileName is opened as an asset name without consulting the form.
     */
    public Bitmap appPath(String assetFileName) {
        if (isLive) {
            String path = container.$form().getAssetPath(assetFileName).replace("file:///", "");
            Log.i(TAG, "App Path - " + path);
            File myAssetsFile  = new File(path);
            Uri myAssetsFileUri = Uri.fromFile(myAssetsFile);
            try (InputStream in = context.getContentResolver().openInputStream(myAssetsFileUri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try (InputStream in = context.getAssets().open(assetFileName)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows extensionPath step for step but returns a Drawable built by
     * Drawable.createFromStream with no source name.
     */
    public Drawable extensionDrawable(String assetFileName) {
        if (isLive && container != null && component != null) {
            try {
                String extensionPath = container.$form().getAssetPathForExtension(component, assetFileName).replace("file:///", "");
                Log.i(TAG, "Extension Path - " + extensionPath);
                File myAssetsFile = new File(extensionPath);
                Uri myAssetsFileUri = Uri.fromFile(myAssetsFile);
                try (InputStream in = context.getContentResolver().openInputStream(myAssetsFileUri)) {
                    return Drawable.createFromStream(in, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else  if (container != null && component != null) {
            try {
                String extensionPath = container.$form().getAssetPathForExtension(component, assetFileName).replace("file:///android_asset/", "");
                Log.i(TAG, "Extension Path - " + extensionPath);
                try (InputStream in = context.getAssets().open(extensionPath)) {
                    return Drawable.createFromStream(in, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows appPath step for step but produces a Drawable.
     */
    public Drawable appDrawable(String assetFileName) {
        if (isLive) {
            String path = container.$form().getAssetPath(assetFileName).replace("file:///", "");
            Log.i(TAG, "App Path - " + path);
            File myAssetsFile  = new File(path);
            Uri myAssetsFileUri = Uri.fromFile(myAssetsFile);
            try (InputStream in = context.getContentResolver().openInputStream(myAssetsFileUri)) {
                return Drawable.createFromStream(in, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try (InputStream in = context.getAssets().open(assetFileName)) {
                return Drawable.createFromStream(in, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike the other loaders, a failed font load does not give null: any Exception from
     * createFromFile or createFromAsset yields Typeface.DEFAULT.
     */
    public Typeface appTypeface(String assetFileName) {
        Typeface typeface;
        if (isLive) {
            String path = container.$form().getAssetPath(assetFileName).replace("file:///", "");
            Log.i(TAG, "App Path - " + path);
            try {
                // Live mode builds the font straight from the stripped path, without the content
                // resolver used for images.
                typeface = Typeface.createFromFile(path);
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
        } else {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFileName);
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }


}
