package app.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from the assets once and keeps them. init is called by the Application
 * before any view asks for a typeface.
 */
public final class FontManager {
    private static FontManager instance;

    private final AssetManager assets;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager(AssetManager assets) {
        this.assets = assets;
    }

    public static void init(AssetManager assets) {
        instance = new FontManager(assets);
    }

    public static FontManager getInstance() {
        return instance;
    }

    /**
     * The typeface in the asset file of that name.
     */
    public synchronized Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, fontName);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
