// Stand-in for the engine's bitmap font label; not the engine itself. The text is not drawn.
package org.cocos2d.opengl;

/** A label that keeps its string. */
public class CCBitmapFontAtlas extends org.cocos2d.e.g {
    private String text;

    public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fontFile) {
        CCBitmapFontAtlas label = new CCBitmapFontAtlas();
        label.text = text;
        return label;
    }

    public void setString(String s) {
        text = s;
    }

    public String getString() {
        return text;
    }
}
