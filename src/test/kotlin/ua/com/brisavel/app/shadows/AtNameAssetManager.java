package ua.com.brisavel.app.shadows;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Looks names up as Android does: Robolectric's lookup keeps the leading '@' of "@drawable/name" and finds nothing. */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AtNameAssetManager extends ShadowArscAssetManager14 {
    @Implementation(minSdk = 34)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
