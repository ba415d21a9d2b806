// Stand-in for the engine's bitmap font label; not the engine itself. The text is not drawn.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;

/** A label that keeps its string. */
public class CCBitmapFontAtlas extends CCNode {
    private String text;

    /**
     * Unlike the engine, ignores fontFile.
     */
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
