/*
 * Abstract base for barcode symbologies that holds rendering options and mode settings, checks and
 * encodes the token array of a TokenParser, and resolves per-call requests against the configured
 * modes. Subclasses supply isSupported, encodeBits, toModules, toPattern, buildSymbols and the
 * two-argument buildLayouts, while validate and encode drive the first two. The static counter is
 * shared by all instances: encode may advance it, and a nonzero value changes how the constructor,
 * validate and the ratio setters behave.
 */
package com.app.barcode.core.symbology;

import com.app.barcode.core.model.BarElement;
import com.app.barcode.core.model.BarcodeResult;
import com.a.a.a.tokens.TokenParser;
import com.shared.config.Config;

public abstract class Barcode {
    /**
     * Mode values tested by the resolve methods; MODE_UNSET, the constructor default for every
     * mode field, lets the request through unchanged.
     */
    protected static int MODE_UNSET = -1;
    protected static int MODE_OFF = 0;
    protected static int MODE_ON = 1;
    protected static int MODE_FORCE = 2;
    protected boolean autoSize;
    protected int checksumMode;
    protected float gapRatio;
    protected float heightRatio;
    protected boolean humanReadable;
    protected boolean inverted;
    protected int leftMarginMode;
    protected int rightMarginMode;
    protected int rotation;
    protected float scale;
    protected int spaceMode;
    protected float spacing;
    protected boolean showText;
    protected float narrowBarRatio;
    protected float wideBarRatio;
    protected float margin;
    protected boolean hollow;
    protected boolean filled;
    protected int alignment;
    protected boolean visible;
    protected int leftMargin;
    protected int rightMargin;
    protected int moduleWidth;
    protected int height;
    /**
     * Shared by every instance; while nonzero, each range-checked setter stores its default even
     * for an in-range value.
     */
    public static int counter;

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public Barcode() {
        // The counter is read before any field is set; if it is already nonzero, each construction
        // increments Config.state.
        int i = counter;
        // The rotation field is what getType returns and setType writes.
        this.rotation = MODE_UNSET;
        this.spacing = 0.0f;
        this.wideBarRatio = 2.0f;
        this.narrowBarRatio = 1.0f;
        this.heightRatio = 0.4f;
        this.gapRatio = 0.4f;
        this.scale = 1.0f;
        this.margin = 1.0f;
        this.showText = true;
        this.autoSize = true;
        this.inverted = false;
        this.humanReadable = true;
        this.hollow = false;
        this.filled = true;
        this.alignment = 0;
        this.visible = true;
        this.checksumMode = MODE_UNSET;
        this.leftMarginMode = MODE_UNSET;
        this.rightMarginMode = MODE_UNSET;
        this.spaceMode = MODE_UNSET;
        // Both margins start at 0 and are what the resolve methods fall back to when a request is
        // -1, or is 0 under MODE_FORCE.
        this.leftMargin = 0;
        this.rightMargin = 0;
        this.moduleWidth = 1;
        this.height = 60;
        if (i != 0)
            Config.state++;
    }

    public int getModuleWidth() {
        return moduleWidth;
    }

    public int getHeight() {
        return height;
    }

    public boolean isShowText() {
        return showText;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean hasHumanReadable() {
        return humanReadable;
    }

    public boolean isHollow() {
        return hollow;
    }

    // Returns 0 when every token is accepted, 1 on an unsupported token, 2 when there are no tokens.
    public int validate(TokenParser parser) {
        // When counter is nonzero the loop breaks after its first pass, so only tokens[0] is
        // checked.
        int j = counter;
        int[] tokens = parser.getTokens();
        // The empty case returns before the loop, so an empty array reports 2, never 1.
        if (tokens.length == 0)
            return 2;
        for (int i = 0; i < tokens.length; i++) {
            // A token fails only if all three tests reject it; a token at or above
            // TokenParser.USER_TOKENS passes even when isSupported returns false.
            if (!isSupported(tokens[i]) && !isLatinRange(tokens[i]) && !isWideRange(tokens[i]))
                return 1;
            if (j != 0)
                break;
        }
        return 0;
    }

    protected abstract boolean isSupported(int ch);

    private boolean isLatinRange(int token) {
        // Both bounds are inclusive.
        return (token >= 1703936 && token <= 1769471);
    }

    private boolean isWideRange(int token) {
        return (token >= TokenParser.USER_TOKENS);
    }

    // Returns 0 on success, 3 when encoding produced no tokens.
    public int encode(TokenParser parser) {
        int j = counter;
        // On a null or empty result, 3 is returned and the parser keeps its old tokens.
        int[] tokens = encodeBits(parser.getTokens());
        if (tokens == null || tokens.length == 0)
            return 3;
        parser.setTokens(tokens);
        // The counter advances only after the tokens are replaced, and only while Config.state is
        // nonzero, starting from the value read on entry.
        if (Config.state != 0)
            counter = j + 1;
        return 0;
    }

    public abstract int[] encodeBits(int[] tokens);

    /**
     * MODE_FORCE and MODE_OFF override the request; MODE_ON and MODE_UNSET return it as given.
     */
    public boolean resolveChecksum(boolean requested) {
        if (this.checksumMode == MODE_FORCE)
            return true;
        if (this.checksumMode == MODE_OFF)
            return false;
        return requested;
    }

    /**
     * With leftMargin 5: under MODE_FORCE, 0 or -1 gives 5 and 3 gives 3; under MODE_UNSET or
     * MODE_ON, -1 gives 5 and 0 gives 0; under MODE_OFF every request gives 0.
     */
    public int resolveLeftMargin(int requested) {
        if (this.leftMarginMode == MODE_OFF)
            return 0;
        if (this.leftMarginMode == MODE_FORCE)
            return (requested != 0 && requested != -1) ? requested : this.leftMargin;
        return (requested == -1) ? this.leftMargin : requested;
    }

    /**
     * Same rules as resolveLeftMargin, using rightMarginMode and rightMargin.
     */
    public int resolveRightMargin(int requested) {
        if (this.rightMarginMode == MODE_OFF)
            return 0;
        if (this.rightMarginMode == MODE_FORCE)
            return (requested != 0 && requested != -1) ? requested : this.rightMargin;
        return (requested == -1) ? this.rightMargin : requested;
    }

    public boolean resolveSpace(boolean requested) {
        if (this.spaceMode == MODE_FORCE)
            return true;
        if (this.spaceMode == MODE_OFF)
            return false;
        return requested;
    }

    public abstract int[] toModules(TokenParser parser);

    public abstract int[] toPattern(int[] tokens);

    public abstract BarElement[] buildSymbols(int[] modules);

    /**
     * This default, like buildRow and the three-argument buildLayouts, returns null unless a
     * subclass overrides it.
     */
    public BarElement[][] buildGrid(int[] modules) {
        return null;
    }

    public BarElement[] buildRow(int[] modules, int row) {
        return null;
    }

    public abstract BarcodeResult[] buildLayouts(int[] modules, boolean flag);

    public BarcodeResult[] buildLayouts(int[] modules, boolean flag, int index) {
        return null;
    }

    public int getType() {
        return this.rotation;
    }

    public void setType(int rotation) {
        this.rotation = rotation;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getWideBarRatio() {
        return this.wideBarRatio;
    }

    /**
     * The range is inclusive: 2.5 is kept while counter is 0, but 3.5 resets to 2.0.
     */
    public void setWideBarRatio(float ratio) {
        if (ratio >= 2.0F && ratio <= 3.0F) {
            this.wideBarRatio = ratio;
            if (counter == 0)
                return;
        }
        this.wideBarRatio = 2.0F;
    }

    public float getNarrowBarRatio() {
        return this.narrowBarRatio;
    }

    public void setNarrowBarRatio(float ratio) {
        // Both bounds are exclusive, so 1.0 or 5.3 resets the ratio to 1.0.
        if (ratio > 1.0F && ratio < 5.3F) {
            this.narrowBarRatio = ratio;
            if (counter == 0)
                return;
        }
        this.narrowBarRatio = 1.0F;
    }

    public float getHeightRatio() {
        return this.heightRatio;
    }

    public void setHeightRatio(float ratio) {
        this.heightRatio = ratio;
    }

    public float getGapRatio() {
        return this.gapRatio;
    }

    public void setGapRatio(float ratio) {
        // Values outside the open range 0 to 1 reset the ratio to 0.4, the constructor default.
        if (ratio > 0.0F && ratio < 1.0F) {
            this.gapRatio = ratio;
            if (counter == 0)
                return;
        }
        this.gapRatio = 0.4F;
    }

    /**
     * Returns the scale field that setScale writes.
     */
    public float getBarRatio() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getMargin() {
        return this.margin;
    }

    public void setMargin(float margin) {
        // The fallback here is 0.8, not the constructor's 1.0, so setMargin(1.0f) stores 0.8.
        if (margin > 0.0F && margin < 1.0F) {
            this.margin = margin;
            if (counter == 0)
                return;
        }
        this.margin = 0.8F;
    }

    public void setTextBaseline(int alignment) {
        this.alignment = alignment;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
