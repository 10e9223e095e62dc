/*
 * Font base class whose factories return native font instances; the width methods here treat every
 * character as size pixels wide.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKFont;

public abstract class GameFont
{
    /**
     * The style values are the distinct bits 1, 2 and 4, with plain as 0.
     */
    public static int STYLE_PLAIN = 0;
    public static int STYLE_BOLD = 1;
    public static int STYLE_ITALIC = 2;
    public static int STYLE_UNDERLINED = 4;
    public static int SIZE_SMALL = 16;
    public static int SIZE_MEDIUM = 20;
    public static int SIZE_LARGE = 32;
    public static int FACE_SYSTEM = 0;

    protected int baseline;
    protected int face;
    protected int height;
    protected int size;
    protected int style;
    protected int width;

    /**
     * Monospaced estimate: a 5-character string at size 20 measures 100.
     */
    public int stringWidth(String string){
        return (this.size * string.length());
    }

    public static GameFont getDefaultFont(){
        return NDKFont.getDefaultFont();
    }

    public static GameFont getFont(int face, int style, int size){
        return NDKFont.getFont(face, style, size);
    }

    public int charWidth(char c){
        return this.size;
    }
    public int getHeight() {
        return this.height;
    }
    public int getSize() {
        return this.size;
    }
    public void setSize(int size) {
        this.size = size;
    }
}
