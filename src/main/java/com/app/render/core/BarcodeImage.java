package com.app.render.core;

import com.app.barcode.core.symbology.Barcode;
import com.app.barcode.core.symbology.BarcodeFactory;
import com.syderix.lib.core.symbology.matrix.MatrixEncoder;
import com.app.barcode.core.symbology.group101.Symbology101Writer;
import com.syderix.engine.core.symbology.ean.Isbn13Reader;
import com.syderix.engine.core.symbology.ean.UpcBase;
import com.app.barcode.core.symbology.upc.Symbology43Reader;
import com.syderix.engine.core.symbology.ean.IssnReader;
import com.app.barcode.core.symbology.group48.Symbology53Writer;
import com.app.barcode.core.symbology.group48.Symbology51Writer;
import com.app.barcode.core.symbology.codabar.CodabarWriter;
import com.app.barcode.core.symbology.group103.Symbology103Writer;
import com.syderix.lib.core.layout.BarcodeLayout;
import com.a.a.a.tokens.TokenParser;
import com.syderix.lib.core.writer.JpegImageWriter;
import com.syderix.lib.core.writer.SimpleBMPWriter;
import com.shared.config.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class BarcodeImage implements Serializable, Renderer {
    public static final int BARCODE_0 = 0;

    public static final int BARCODE_1 = 1;

    public static final int BARCODE_2 = 2;

    public static final int BARCODE_3 = 3;

    public static final int BARCODE_4 = 4;

    public static final int BARCODE_5 = 5;

    public static final int BARCODE_7 = 7;

    public static final int BARCODE_8 = 8;

    public static final int BARCODE_9 = 9;

    public static final int BARCODE_10 = 10;

    public static final int BARCODE_11 = 11;

    public static final int BARCODE_12 = 12;

    public static final int BARCODE_13 = 13;

    public static final int BARCODE_14 = 14;

    public static final int BARCODE_15 = 15;

    public static final int BARCODE_16 = 16;

    public static final int BARCODE_18 = 18;

    public static final int BARCODE_19 = 19;

    public static final int BARCODE_20 = 20;

    public static final int BARCODE_21 = 21;

    public static final int BARCODE_22 = 22;

    public static final int BARCODE_23 = 23;

    public static final int BARCODE_24 = 24;

    public static final int BARCODE_25 = 25;

    public static final int BARCODE_26 = 26;

    public static final int BARCODE_31 = 31;

    public static final int BARCODE_32 = 32;

    public static final int BARCODE_33 = 33;

    public static final int BARCODE_34 = 34;

    public static final int BARCODE_35 = 35;

    public static final int BARCODE_36 = 36;

    public static final int BARCODE_37 = 37;

    public static final int BARCODE_38 = 38;

    public static final int BARCODE_39 = 39;

    public static final int BARCODE_40 = 40;

    public static final int BARCODE_41 = 41;

    public static final int BARCODE_42 = 42;

    public static final int BARCODE_43 = 43;

    public static final int BARCODE_44 = 44;

    public static final int BARCODE_45 = 45;

    public static final int BARCODE_46 = 46;

    public static final int BARCODE_47 = 47;

    public static final int BARCODE_48 = 48;

    public static final int BARCODE_49 = 49;

    public static final int BARCODE_50 = 50;

    public static final int BARCODE_51 = 51;

    public static final int BARCODE_52 = 52;

    public static final int BARCODE_53 = 53;

    public static final int BARCODE_101 = 101;

    public static final int BARCODE_102 = 102;

    public static final int BARCODE_103 = 103;

    private BarcodeLayout cr;

    private BufferedImage bi;

    private TokenParser coder;

    private Barcode encoder;

    private int barcodeType;

    private String text;

    private String title;

    private boolean checksum;

    private boolean checksumInText;

    private float shortBarRatio;

    private char startChar;

    private char stopChar;

    private float charGapRatio;

    private boolean showStartStop;

    private float wideBarRatio;

    private float widthFactor;

    private float heightFactor;

    private int numberSystem;

    private float addonBarRatio;

    private float addonGap;

    private boolean showText;

    private int textPosition;

    private boolean escapes;

    private int dataMode;

    private int errorLevel;

    private int rowHeight;

    private int dataColumns;

    private boolean truncated;

    private boolean macro;

    private int segmentIndex;

    private int segmentCount;

    private int macroFileId;

    private int sizeIndex;

    private boolean structuredAppend;

    private int appendPosition;

    private int appendCount;

    private int appendFileId;

    private int depth;

    private int mask;

    private int eci;

    private int fnc1Mode;

    private int applicationIndicator;

    private int version;

    private int unit;

    private float imageWidth;

    private float imageHeight;

    private float opacity;

    private float moduleWidth;

    private float barHeight;

    private float marginLeft;

    private float marginRight;

    private float marginTop;

    private float marginBottom;

    private float textDistance;

    private boolean pixelMode;

    private int pixelAlign;

    private Color foreground;

    private Color background;

    private Color borderColor;

    private Font textFont;

    private Color textColor;

    private boolean captionEnabled;

    private int errorStyle;

    private String caption;

    private Font captionFont;

    private Color captionColor;

    private int captionAlign;

    private int imgX;

    private int imgY;

    private int imgDPI;

    private int quarterTurns;

    private int leftQuietZone;

    private int rightQuietZone;

    private boolean charGaps;

    private Font titleFont;

    private boolean labeled;

    private int labelEveryLine;

    private String labelString;

    private Font labelFont;

    private Color labelColor;

    private int labelAlign;

    private int outputFormat;

    private static final String[] tx;

    // the string table is stored XOR-obfuscated and decoded once
    static {
        String[] encoded = { "", "", "\u001e\u0001\\h\u001b1\u0014M", ":\u0005^zV&\u0001F\u007f\u0017\"" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int kch;
                switch (index % 5) {
                case 0:
                    kch = 80;
                    break;
                case 1:
                    kch = 100;
                    break;
                case 2:
                    kch = 40;
                    break;
                case 3:
                    kch = 27;
                    break;
                default:
                    kch = 120;
                    break;
                }
                chars[index] = (char) (chars[index] ^ kch);
            }
            decoded[n] = new String(chars).intern();
        }
        tx = decoded;
    }

    public BarcodeImage() {
        boolean ori_ctx = CodecException.strictMode;
        barcodeType = -1;
        text = "";
        title = "";
        cr = new BarcodeLayout();
        coder = new TokenParser();
        encoder = null;
        bi = null;

        checksumInText = true;
        shortBarRatio = 0.4f;
        startChar = 'A';
        stopChar = 'A';
        charGapRatio = 1.0f;
        showStartStop = true;
        wideBarRatio = 2f;
        widthFactor = 1.0f;
        heightFactor = 1.0f;
        numberSystem = 0;
        addonBarRatio = 0.8f;
        addonGap = 15.0f;
        showText = false;
        textPosition = 2;
        escapes = false;
        dataMode = 1;
        errorLevel = 2;
        rowHeight = 3;
        dataColumns = 5;
        truncated = false;
        macro = false;
        segmentIndex = 0;
        segmentCount = 0;
        macroFileId = 0;
        sizeIndex = 0;
        structuredAppend = false;
        appendPosition = 1;
        appendCount = 1;
        appendFileId = 0;
        depth = 0;
        mask = 1;
        eci = 3;
        fnc1Mode = 0;
        applicationIndicator = 0;
        version = -1;
        unit = 0;
        imageWidth = 0.f;
        imageHeight = 0.f;
        moduleWidth = 0.0f;
        barHeight = 0.0f;
        opacity = 0.0f;
        marginBottom = 0.0f;
        marginTop = 0.0f;
        marginRight = 0.0f;
        marginLeft = 0.0f;
        textDistance = -10000.0f;
        pixelMode = false;
        pixelAlign = 1;
        foreground = Color.BLACK;
        background = Color.WHITE;
        borderColor = Color.BLACK;
        textFont = new Font(tx[1], Font.PLAIN, 12);
        textColor = Color.BLACK;
        captionEnabled = true;
        errorStyle = 0;
        caption = "";
        captionFont = new Font(tx[1], Font.PLAIN, 12);
        captionColor = Color.BLACK;
        captionAlign = 1;
        imgX = 0;
        imgY = 0;
        imgDPI = 72;
        quarterTurns = 0;
        leftQuietZone = -1;
        rightQuietZone = 0;
        charGaps = true;
        titleFont = new Font(tx[1], Font.PLAIN, 24);
        labeled = false;
        labelEveryLine = 3;
        labelString = tx[0];
        labelFont = new Font(tx[1], Font.PLAIN, 12);
        labelColor = Color.RED;
        labelAlign = 0;
        outputFormat = 0;

        updateLayout();

        if (ori_ctx) {
            Config.counter++;
        }
    }

    // converts a length in the current unit mode into pixels
    private int unitToPixels(float value, boolean round) {
        if (unit == 1) {
            return UnitConverter.cmToPixels(imgDPI, value, round);
        }
        if (unit == 2) {
            return UnitConverter.inchToPixels(imgDPI, value, round);
        }
        return UnitConverter.toPixels(value, round);
    }

    private void updateLayout() {
        float innerWidth = imageWidth - marginLeft - marginRight;
        float innerHeight = imageHeight - marginTop - marginBottom;
        if (innerWidth > 0.0f) {
            cr.width = unitToPixels(innerWidth, true);
        }
        if (innerHeight > 0.0f) {
            cr.height = unitToPixels(innerHeight, true);
        }
        cr.moduleWidth = unitToPixels(moduleWidth, false);
        cr.barHeight = unitToPixels(barHeight, false);
        if (encoder != null && pixelMode) {
            cr.moduleWidth = 1;
            cr.barHeight = 1;
        }
        cr.marginLeft = unitToPixels(marginLeft, true);
        cr.marginRight = unitToPixels(marginRight, true);
        cr.marginTop = unitToPixels(marginTop, true);
        cr.marginBottom = unitToPixels(marginBottom, true);
        cr.widthFactor = unitToPixels(widthFactor, true);
        cr.heightFactor = unitToPixels(heightFactor, true);
        cr.barMaxHeight = unitToPixels(addonGap, true);
    }

    @Override
    public boolean writeTo(OutputStream os) throws CodecException {
        boolean rc = true;
        try {
            if (!prepare()) {
                return false;
            }
        } catch (CodecException e) {
            if (errorStyle == 1) {
                throw new CodecException(e.getCode());
            }
            if (errorStyle != 2) {
                return false;
            }
            rc = false;
            buildCaption();
            if (CodecException.strictMode) {
                return false;
            }
        }
        int nresult = writeToStream(os);
        if (nresult != 0) {
            if (errorStyle == 1) {
                throw new CodecException(CodecException.errorSuffix);
            }
            return false;
        }
        return rc;
    }

    @Override
    public BufferedImage createImage() throws CodecException {
        try {
            if (!prepare()) {
                return null;
            }
        } catch (CodecException e) {
            if (errorStyle == 1) {
                throw new CodecException(e.getCode());
            }
            if (errorStyle != 2) {
                return null;
            }
            buildCaption();
            if (CodecException.strictMode) {
                return null;
            }
        }
        return bi;
    }

    @Override
    public boolean saveFile(String strFile) throws CodecException {
        boolean rc = true;
        try {
            if (!prepare()) {
                return false;
            }
        } catch (CodecException e) {
            if (errorStyle == 1) {
                throw new CodecException(e.getCode());
            }
            if (errorStyle != 2) {
                return false;
            }
            rc = false;
            buildCaption();
            if (CodecException.strictMode) {
                return false;
            }
        }
        int nResult = writeFile(strFile);
        if (nResult != 0) {
            if (errorStyle == 1) {
                throw new CodecException(CodecException.errorSuffix);
            }
            return false;
        }
        return rc;
    }

    @Override
    public void paintTo(Graphics2D g2Image, Rectangle2D rect) throws Exception {
        boolean ori_ctx = CodecException.strictMode;

        coder.getOptions().setEnabled(escapes);

        if (barcodeType == BARCODE_26) {
            fnc1Mode = 1;
        }

        if (fnc1Mode == 1) {
            if ((barcodeType != BARCODE_26) && (barcodeType != BARCODE_102)
                    && (barcodeType != BARCODE_103)) {
                return;
            }
            coder.getOptions().setRestricted(true);
            if (ori_ctx) {
                return;
            }
        }

        coder.parse(text, title);

        encoder = BarcodeFactory.create(barcodeType);

        applyEncoderSettings();
        buildLayout();

        if (paintImage(g2Image, rect) != 0) {
            throw new CodecException(CodecException.errorPrefix);
        }
        if (Config.counter != 0) {
            CodecException.strictMode = !ori_ctx;
        }
    }

    private boolean prepare() throws CodecException {
        coder.getOptions().setEnabled(escapes);

        if (barcodeType == BARCODE_26) {
            fnc1Mode = 1;
        }

        if (fnc1Mode == 1) {
            if ((barcodeType != BARCODE_26) && (barcodeType != BARCODE_102)
                    && (barcodeType != BARCODE_103)) {
                return false;
            }
            coder.getOptions().setRestricted(true);

            if (CodecException.strictMode) {
                return false;
            }
            if (!coder.validate(text)) {
                return false;
            }
        }

        try {
            coder.parse(text, title);
        } catch (Exception e) {
            throw new CodecException(CodecException.errorSuffix);
        }

        encoder = BarcodeFactory.create(barcodeType);

        try {
            int nResult = applyEncoderSettings();
            if (nResult != 0) {
                throw new CodecException(CodecException.errorSuffix);
            }
        } catch (Exception e) {
            throw new CodecException(CodecException.errorSuffix);
        }

        try {
            int nResult = buildLayout();

            if (nResult != 0) {
                throw new CodecException(CodecException.errorPrefix);
            }

            if (cr == null) {
                throw new CodecException(CodecException.errorPrefix);
            }
        } catch (Exception e) {
            throw new CodecException(CodecException.errorPrefix);
        }

        int nResult = drawImage();
        if (nResult != 0) {
            throw new CodecException(CodecException.errorPrefix);
        }

        if (bi == null) {
            throw new CodecException(CodecException.errorPrefix);
        }

        return true;
    }

    private int applyEncoderSettings() throws Exception {
        boolean ori_ctx = CodecException.strictMode;

        encoder.setFilled(checksumInText);
        encoder.setWideBarRatio(wideBarRatio);

        BufferedImage oimg = new BufferedImage(100, 100,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = oimg.createGraphics();
        FontRenderContext frc = g2.getFontRenderContext();

        Font scaledTitleFont = UnitConverter.scaleFont(titleFont, imgDPI, unit);
        LineMetrics lm = scaledTitleFont.getLineMetrics("", frc);

        int baseline = 5;
        if (textDistance > -1000.0f) {
            baseline = unitToPixels(textDistance, true);
        }

        if (!UpcBase.class.isInstance(encoder)) {
            baseline -= (int) (lm.getDescent() + 0.5);
            encoder.setTextBaseline(baseline);
            if (ori_ctx) {
                int adjusted = baseline - (int) ((1.0 - encoder.getBarRatio())
                        * unitToPixels(barHeight, true) + 0.9)
                        - (int) (lm.getDescent() + 0.5);
                encoder.setTextBaseline(adjusted);
            }
        } else {
            int adjusted = baseline - (int) ((1.0 - encoder.getBarRatio())
                    * unitToPixels(barHeight, true) + 0.9)
                    - (int) (lm.getDescent() + 0.5);
            encoder.setTextBaseline(adjusted);
        }

        if (encoder.getType() == BARCODE_43 || encoder.getType() == BARCODE_44
                || encoder.getType() == BARCODE_45) {
            ((Symbology43Reader) encoder).setNumberSystem(numberSystem);
        }

        if (encoder.hasHumanReadable()) {
            encoder.setMargin(addonBarRatio);
        }

        if (encoder.getType() == BARCODE_13 || encoder.getType() == BARCODE_46
                || encoder.getType() == BARCODE_14) {
            ((Isbn13Reader) encoder).withText = captionEnabled;
        }

        if (encoder.getType() == BARCODE_15 || encoder.getType() == BARCODE_16
                || encoder.getType() == BARCODE_47) {
            ((IssnReader) encoder).withText = captionEnabled;
        }

        if (encoder.getType() == BARCODE_3 || encoder.getType() == BARCODE_4) {
            encoder.setNarrowBarRatio(charGapRatio);
            encoder.setVisible(showStartStop);
        }
        if (encoder.getType() == BARCODE_0) {
            CodabarWriter codabar = (CodabarWriter) encoder;
            codabar.setStartChar(startChar);
            codabar.setStopChar(stopChar);
        }
        if (encoder.getType() == BARCODE_51) {
            ((Symbology51Writer) encoder).setShowText(showText);
        }
        if (encoder.getType() == BARCODE_53) {
            ((Symbology53Writer) encoder).setTextPosition(textPosition);
        }
        if (encoder.getType() == BARCODE_38 || encoder.getType() == BARCODE_37) {
            encoder.setGapRatio(shortBarRatio);
        }

        if (encoder.getType() == BARCODE_101) {
            Symbology101Writer pdf417 = (Symbology101Writer) encoder;
            pdf417.padding = dataMode;
            pdf417.spacing = errorLevel;
            pdf417.gap = rowHeight;
            pdf417.offset = dataColumns;
            pdf417.bold = truncated;

            if (!macro) {
                return 0;
            }
            int append = segmentIndex * 100000 + segmentCount;
            coder.getParameters().put(2756608, append, 0);
            coder.getParameters().put(2756609, macroFileId, 0);
            if (!ori_ctx) {
                return 0;
            }
        }
        if (encoder.getType() == BARCODE_102) {
            MatrixEncoder dataMatrix = (MatrixEncoder) encoder;
            dataMatrix.mode = dataMode;
            dataMatrix.sizeIndex = sizeIndex;

            if (fnc1Mode == 1) {
                coder.getParameters().put(2753537, 0, 0);
            } else if (fnc1Mode == 2) {
                coder.getParameters().put(2753538, applicationIndicator, 0);
            }

            if (!structuredAppend) {
                return 0;
            }
            int append = (appendCount << 16) + appendPosition;
            coder.getParameters().put(2756608, append, 0);
            coder.getParameters().put(2756609, appendFileId, 0);
            if (!ori_ctx) {
                return 0;
            }
        }

        if (encoder.getType() == BARCODE_103) {

            Symbology103Writer qrCode = (Symbology103Writer) encoder;
            qrCode.padding = dataMode;
            qrCode.stride = mask;
            qrCode.spacing = errorLevel;
            qrCode.index = version;

            if (eci != 3) {
                coder.getParameters().put(TokenParser.ECI, eci, 0);
            }

            if (fnc1Mode == 1) {
                coder.getParameters().put(2753537, 0, 0);
            } else if (fnc1Mode == 2) {
                coder.getParameters().put(2753538, applicationIndicator, 0);
            }

            if (structuredAppend) {
                int append = (appendCount << 16) + appendPosition;
                coder.getParameters().put(2756608, append, 0);
            }
        }

        return 0;
    }

    private int buildLayout() throws Exception {
        cr.setEncoder(encoder);

        int nResult = encoder.validate(coder);
        if (nResult != 0) {
            throw new CodecException(CodecException.errorPrefix);
        }

        nResult = encoder.encode(coder);
        if (nResult != 0) {
            throw new CodecException(CodecException.errorPrefix);
        }

        cr.titleFont = UnitConverter.scaleFont(titleFont, imgDPI, unit);
        cr.textFont = UnitConverter.scaleFont(textFont, imgDPI, unit);

        cr.applyOptions(checksum, leftQuietZone, rightQuietZone, charGaps);

        nResult = cr.measure(coder);
        if (nResult != 0) {
            throw new CodecException(CodecException.errorPrefix);
        }

        if (encoder.hasHumanReadable()) {
            if (coder.getDisplayText().length() > 0) {
                nResult = cr.measureCaption(coder.getText(false));
                if (nResult != 0) {
                    throw new CodecException(CodecException.errorPrefix);
                }
            }
        }

        cr.setTexts(coder.getText(true), coder.getText(false));

        cr.setForeground(foreground);
        cr.setBackground(background);
        cr.borderColor = borderColor;
        cr.highlightColor = textColor;
        cr.computeSize();

        updateLayout();

        cr.finishOptions(checksum, leftQuietZone, rightQuietZone, charGaps);

        cr.computeLayout();

        if (cr.moduleWidth >= 1 && cr.barHeight >= 1) {
            cr.setPixelMode(pixelMode, pixelAlign);
            return 0;
        }

        throw new CodecException(CodecException.errorSuffix);
    }

    // decides at random whether the label is drawn, about once every labelEveryLine calls
    private boolean isLabelTurn() {
        int roll = (int) (Math.random() * 1000.0);
        if (labelEveryLine < 2) {
            return true;
        }
        return roll % labelEveryLine == 0;
    }

    private int drawImage() {
        boolean ori_ctx = CodecException.strictMode;

        try {
            int dx = cr.width + cr.marginLeft + cr.marginRight;
            int dy = cr.height + cr.marginTop + cr.marginBottom;

            int labelheight = 0;
            boolean labelTurn = labeled && isLabelTurn();
            if (labelTurn && labelAlign == 1) {
                BufferedImage scratch = new BufferedImage(1, 1,
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D measure = scratch.createGraphics();
                measure.setFont(UnitConverter.scaleFont(labelFont,
                        imgDPI, unit));
                FontMetrics fm = measure.getFontMetrics();
                labelheight = fm.getHeight();

                if ((quarterTurns == 0) || (quarterTurns == 2)) {
                    dy += labelheight;
                    if (ori_ctx) {
                        dx += labelheight;
                    }
                } else {
                    dx += labelheight;
                }
            }

            if ((quarterTurns == 0) || (quarterTurns == 2)) {
                bi = new BufferedImage(dx, dy, BufferedImage.TYPE_INT_RGB);
                if (ori_ctx) {
                    bi = new BufferedImage(dy, dx, BufferedImage.TYPE_INT_RGB);
                }
            } else {
                bi = new BufferedImage(dy, dx, BufferedImage.TYPE_INT_RGB);
            }

            cr.setLabelEnabled(labeled);
            cr.setLabelText(labelString);
            Font tfont = UnitConverter.scaleFont(labelFont, imgDPI, unit);
            cr.setLabelFont(tfont);
            cr.setLabelColor(labelColor);
            cr.setLabelFrequency(labelEveryLine);
            cr.setLabelPosition(labelAlign);

            Graphics2D graphics = bi.createGraphics();
            cr.render(graphics, quarterTurns);

            if (labelTurn) {
                graphics.setColor(background);

                if ((quarterTurns == 0) || (quarterTurns == 2)) {
                    graphics.fillRect(0, dy - labelheight, dx, labelheight);
                    if (ori_ctx) {
                        graphics.fillRect(0, dx - labelheight, dy,
                                labelheight);
                    }
                } else {
                    graphics.fillRect(0, dx - labelheight, dy, labelheight);
                }

                graphics.setColor(labelColor);
                graphics.setFont(UnitConverter.scaleFont(labelFont, imgDPI,
                        unit));
                if (labelAlign == 1) {
                    Graphics2D measure = (new BufferedImage(1, 1,
                            BufferedImage.TYPE_INT_RGB)).createGraphics();
                    measure.setFont(UnitConverter.scaleFont(labelFont, imgDPI,
                            unit));
                    FontMetrics fm = measure.getFontMetrics();

                    int strlen = fm.stringWidth(labelString);

                    int xx;
                    int yy;
                    if ((quarterTurns == 0) || (quarterTurns == 2)) {
                        xx = dx / 2 - strlen / 2;
                        yy = dy - fm.getDescent();
                        if (ori_ctx) {
                            xx = dy / 2 - strlen / 2;
                            yy = dx - fm.getDescent();
                        }
                    } else {
                        xx = dy / 2 - strlen / 2;
                        yy = dx - fm.getDescent();
                    }

                    graphics.drawString(labelString, xx, yy);
                }
            }

            return 0;
        } catch (Exception e) {
            return 65537;
        }
    }

    private int paintImage(Graphics graphics, Rectangle2D rect) {
        try {
            int dx = cr.width + cr.marginLeft + cr.marginRight;
            int dy = cr.height + cr.marginTop + cr.marginBottom;

            graphics.setColor(Color.WHITE);
            if ((quarterTurns == 0) || (quarterTurns == 2)) {
                graphics.fillRect((int) rect.getX(), (int) rect.getY(), dx, dy);
                if (CodecException.strictMode) {
                    graphics.fillRect((int) rect.getX(), (int) rect.getY(), dy, dx);
                }
            } else {
                graphics.fillRect((int) rect.getX(), (int) rect.getY(), dy, dx);
            }

            cr.setLabelEnabled(labeled);
            cr.setLabelText(labelString);
            Font tfont = UnitConverter.scaleFont(labelFont, imgDPI, unit);
            cr.setLabelFont(tfont);
            cr.setLabelColor(labelColor);
            cr.setLabelFrequency(labelEveryLine);
            cr.setLabelPosition(labelAlign);

            cr.renderTo(graphics, quarterTurns, rect);

            return 0;
        } catch (Exception e) {
            return 65537;
        }
    }

    private int writeFile(String fileName) {
        if (!((0 == outputFormat) || (2 == outputFormat))) {
            return 65536;
        }

        // writing is refused when this system property starts with the stored value
        String property = System.getProperty(tx[3]);
        if (property.indexOf(tx[2]) == 0) {
            return 1073741823;
        }

        FileOutputStream os = null;
        try {
            File outputFile = new File(fileName);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            os = new FileOutputStream(outputFile);
            if (0 == outputFormat) {
                new SimpleBMPWriter(bi, os).write();
                if (!CodecException.strictMode) {
                    os.close();
                    return 0;
                }
            }
            if (2 == outputFormat) {
                new JpegImageWriter(os).write(bi);
            }
            os.close();
            return 0;
        } catch (Exception internalError) {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception closeError) {
                // the write has failed already
            }
            return 1073741823;
        }
    }

    private int writeStream(OutputStream os) {
        String property = System.getProperty(tx[3]);
        if (property.indexOf(tx[2]) == 0) {
            return 1073741823;
        }

        try {
            new SimpleBMPWriter(bi, os).write();
            return 0;
        } catch (Exception internalError) {
            return 1073741823;
        }
    }

    private int writeToStream(OutputStream os) {
        if (!((0 == outputFormat) || (2 == outputFormat))) {
            return 65536;
        }

        String property = System.getProperty(tx[3]);
        if (property.indexOf(tx[2]) == 0) {
            return 1073741823;
        }

        try {
            if (0 == outputFormat) {
                new SimpleBMPWriter(bi, os).write();
                if (!CodecException.strictMode) {
                    return 0;
                }
            }
            if (2 == outputFormat) {
                new JpegImageWriter(os).write(bi);
            }
            return 0;
        } catch (Exception internalError) {
            return 1073741823;
        }
    }

    // fallback image that shows only the caption text
    private void buildCaption() {

        boolean ori_ctx = CodecException.strictMode;

        if (bi != null) {
            bi = null;
        }

        int ld;
        int rd;
        int td;
        int bd;

        Color backGround = Color.WHITE;
        if (captionAlign == 0 && !ori_ctx) {
            td = 0;
            ld = 0;
            bd = 40;
            rd = 100;
        } else if (captionAlign == 2 && !ori_ctx) {
            td = 20;
            ld = 0;
            bd = 20;
            rd = 100;
        } else {
            td = 20;
            ld = 50;
            bd = 20;
            rd = 50;
        }

        int widths = ld + rd;
        int heights = td + bd;

        int h = 0;
        int desc = 0;
        if (caption.length() > 0) {
            BufferedImage scratch = new BufferedImage(1, 1,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D measure = scratch.createGraphics();
            measure.setFont(UnitConverter.scaleFont(captionFont, imgDPI, unit));
            measure.setColor(captionColor);
            FontMetrics fm = measure.getFontMetrics();
            int strlen = fm.stringWidth(caption);
            h = fm.getHeight();
            desc = fm.getDescent();
            widths += strlen;
            heights += h;
        }

        bi = new BufferedImage(widths, heights, BufferedImage.TYPE_INT_RGB);

        Graphics2D graphics = bi.createGraphics();
        graphics.setColor(backGround);
        graphics.fillRect(0, 0, widths, heights);
        if (caption.length() > 0) {
            Font tfont = UnitConverter.scaleFont(captionFont, imgDPI, unit);
            graphics.setFont(tfont);
            graphics.setColor(captionColor);
            graphics.drawString(caption, ld, td + h - desc);
        }

        imgX = widths;
        imgY = heights;
    }

    public void setLabelEnabled(boolean valu) {
        labeled = valu;
    }

    public void setLabelFrequency(int valu) {
        labelEveryLine = (valu) > 1 ? valu : 1;
    }

    public void setLabelText(String valu) {
        labelString = valu;
    }

    public void setLabelFont(Font valu) {
        labelFont = valu;
    }

    public void setLabelColor(Color valu) {
        labelColor = valu;
    }

    public void setLabelPosition(int valu) {
        labelAlign = valu;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String valu) {
        text = valu;
    }

    @Override
    public String getData() {
        return title;
    }

    @Override
    public void setData(String valu) {
        title = valu;
    }

    @Override
    public int getBarcodeType() {
        return barcodeType;
    }

    @Override
    public void setBarcodeType(int valu) {
        barcodeType = valu;
    }

    @Override
    public boolean isVisible() {
        return checksum;
    }

    @Override
    public void setVisible(boolean valu) {
        checksum = valu;
    }

    public boolean isTextAntialias() {
        return checksumInText;
    }

    public void setTextAntialias(boolean valu) {
        checksumInText = valu;
    }

    public float getQuietZone() {
        return shortBarRatio;
    }

    public void setQuietZone(float valu) {
        shortBarRatio = valu;
    }

    public char getStartGuard() {
        return startChar;
    }

    public void setStartGuard(char valu) {
        startChar = valu;
    }

    public char getStopGuard() {
        return stopChar;
    }

    public void setStopGuard(char valu) {
        stopChar = valu;
    }

    public float getWideRatio() {
        return charGapRatio;
    }

    public void setWideRatio(float valu) {
        charGapRatio = valu;
    }

    public boolean isFixedWidth() {
        return showStartStop;
    }

    public void setFixedWidth(boolean valu) {
        showStartStop = valu;
    }

    public float getModuleWidth() {
        return wideBarRatio;
    }

    public void setModuleWidth(float valu) {
        wideBarRatio = valu;
    }

    public float getWidthFactor() {
        return widthFactor;
    }

    public void setWidthFactor(float valu) {
        widthFactor = valu;
    }

    public float getHeightFactor() {
        return heightFactor;
    }

    public void setHeightFactor(float valu) {
        heightFactor = valu;
    }

    public int getRotation2() {
        return numberSystem;
    }

    public void setRotation2(int valu) {
        numberSystem = valu;
    }

    public float getTextSpacing() {
        return addonBarRatio;
    }

    public void setTextSpacing(float valu) {
        addonBarRatio = valu;
    }

    public float getBarMaxHeight() {
        return addonGap;
    }

    public void setBarMaxHeight(float valu) {
        addonGap = valu;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean valu) {
        showText = valu;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(int valu) {
        textPosition = valu;
    }

    @Override
    public boolean isEnabled() {
        return escapes;
    }

    @Override
    public void setEnabled(boolean valu) {
        escapes = valu;
    }

    @Override
    public int getPadding() {
        return dataMode;
    }

    @Override
    public void setPadding(int valu) {
        dataMode = valu;
    }

    @Override
    public int getSpacing() {
        return errorLevel;
    }

    @Override
    public void setSpacing(int valu) {
        errorLevel = valu;
    }

    @Override
    public int getGap() {
        return rowHeight;
    }

    @Override
    public void setGap(int valu) {
        rowHeight = valu;
    }

    @Override
    public int getOffset() {
        return dataColumns;
    }

    @Override
    public void setOffset(int valu) {
        dataColumns = valu;
    }

    @Override
    public boolean isBold() {
        return truncated;
    }

    @Override
    public void setBold(boolean valu) {
        truncated = valu;
    }

    @Override
    public boolean isItalic() {
        return macro;
    }

    @Override
    public void setItalic(boolean valu) {
        macro = valu;
    }

    @Override
    public int getThickness() {
        return segmentIndex;
    }

    @Override
    public void setThickness(int valu) {
        segmentIndex = valu;
    }

    @Override
    public int getLevel() {
        return segmentCount;
    }

    @Override
    public void setLevel(int valu) {
        segmentCount = valu;
    }

    @Override
    public int getPrecision() {
        return macroFileId;
    }

    @Override
    public void setPrecision(int valu) {
        macroFileId = valu;
    }

    @Override
    public int getRank() {
        return sizeIndex;
    }

    @Override
    public void setRank(int valu) {
        sizeIndex = valu;
    }

    @Override
    public boolean isFilled() {
        return structuredAppend;
    }

    @Override
    public void setFilled(boolean valu) {
        structuredAppend = valu;
    }

    @Override
    public int getColumns() {
        return appendPosition;
    }

    @Override
    public void setColumns(int valu) {
        appendPosition = valu;
    }

    @Override
    public int getRows() {
        return appendCount;
    }

    @Override
    public void setRows(int valu) {
        appendCount = valu;
    }

    @Override
    public int getQuality() {
        return appendFileId;
    }

    @Override
    public void setQuality(int valu) {
        appendFileId = valu;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public void setDepth(int valu) {
        depth = valu;
    }

    @Override
    public int getStride() {
        return mask;
    }

    @Override
    public void setStride(int valu) {
        mask = valu;
    }

    @Override
    public int getLimit() {
        return eci;
    }

    @Override
    public void setLimit(int valu) {
        eci = valu;
    }

    @Override
    public int getSteps() {
        return fnc1Mode;
    }

    @Override
    public void setSteps(int valu) {
        fnc1Mode = valu;
    }

    @Override
    public int getCount() {
        return applicationIndicator;
    }

    @Override
    public void setCount(int valu) {
        applicationIndicator = valu;
    }

    public int getIndex() {
        return version;
    }

    public void setIndex(int valu) {
        version = valu;
    }

    @Override
    public int getScale() {
        return unit;
    }

    @Override
    public void setScale(int valu) {
        unit = valu;
    }

    @Override
    public float getSize() {
        return imageWidth;
    }

    @Override
    public void setSize(float valu) {
        imageWidth = valu;
    }

    @Override
    public float getRatio() {
        return imageHeight;
    }

    @Override
    public void setRatio(float valu) {
        imageHeight = valu;
    }

    @Override
    public float getFactor() {
        return moduleWidth;
    }

    @Override
    public void setFactor(float valu) {
        moduleWidth = valu;
    }

    @Override
    public float getWeight() {
        return barHeight;
    }

    @Override
    public void setWeight(float valu) {
        barHeight = valu;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void setOpacity(float valu) {
        opacity = valu;
    }

    @Override
    public float getTracking() {
        return marginLeft;
    }

    @Override
    public void setTracking(float valu) {
        marginLeft = valu;
    }

    @Override
    public float getLeading() {
        return marginRight;
    }

    @Override
    public void setLeading(float valu) {
        marginRight = valu;
    }

    @Override
    public float getTilt() {
        return marginTop;
    }

    @Override
    public void setTilt(float valu) {
        marginTop = valu;
    }

    @Override
    public float getKerning() {
        return marginBottom;
    }

    @Override
    public void setKerning(float valu) {
        marginBottom = valu;
    }

    @Override
    public float getSpread() {
        return textDistance;
    }

    @Override
    public void setSpread(float valu) {
        textDistance = valu;
    }

    @Override
    public boolean isOutlined() {
        return pixelMode;
    }

    @Override
    public void setOutlined(boolean valu) {
        pixelMode = valu;
    }

    @Override
    public int getMode() {
        return pixelAlign;
    }

    @Override
    public void setMode(int valu) {
        pixelAlign = valu;
    }

    @Override
    public Color getForeground() {
        return foreground;
    }

    @Override
    public void setForeground(Color valu) {
        foreground = valu;
    }

    @Override
    public Color getBackground() {
        return background;
    }

    @Override
    public void setBackground(Color valu) {
        background = valu;
    }

    @Override
    public Color getBorderColor() {
        return borderColor;
    }

    @Override
    public void setBorderColor(Color valu) {
        borderColor = valu;
    }

    @Override
    public Font getFont() {
        return textFont;
    }

    @Override
    public void setFont(Font valu) {
        textFont = valu;
    }

    @Override
    public Color getHighlight() {
        return textColor;
    }

    @Override
    public void setHighlight(Color valu) {
        textColor = valu;
    }

    public boolean isCaptionEnabled() {
        return captionEnabled;
    }

    public void setCaptionEnabled(boolean valu) {
        captionEnabled = valu;
    }

    @Override
    public int getStyle() {
        return errorStyle;
    }

    @Override
    public void setStyle(int valu) {
        errorStyle = valu;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public void setCaption(String valu) {
        if (valu == null) {
            return;
        } else {
            caption = valu;
        }
    }

    @Override
    public Font getCaptionFont() {
        return captionFont;
    }

    @Override
    public void setCaptionFont(Font valu) {
        captionFont = valu;
    }

    @Override
    public Color getShade() {
        return captionColor;
    }

    @Override
    public void setShade(Color valu) {
        captionColor = valu;
    }

    @Override
    public int getAlignment() {
        return captionAlign;
    }

    @Override
    public void setAlignment(int valu) {
        captionAlign = valu;
    }

    @Override
    public int getDpi() {
        return imgDPI;
    }

    @Override
    public void setDpi(int valu) {
        imgDPI = valu;
    }

    @Override
    public int getRotation() {
        return quarterTurns;
    }

    @Override
    public void setRotation(int valu) {
        quarterTurns = valu;
    }

    @Override
    public int getScaleValue() {
        return rightQuietZone;
    }

    @Override
    public void setScaleValue(int valu) {
        rightQuietZone = valu;
    }

    @Override
    public boolean isReversed() {
        return charGaps;
    }

    @Override
    public void setReversed(boolean valu) {
        charGaps = valu;
    }

    @Override
    public Font getTitleFont() {
        return titleFont;
    }

    @Override
    public void setTitleFont(Font valu) {
        titleFont = valu;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(int valu) {
        outputFormat = valu;
    }

    @Override
    public float getUnitWidth() {
        int ix = cr.width + cr.marginLeft + cr.marginRight;
        if (imgX > 0) {
            ix = imgX;
        }

        switch (unit) {
        case 0:
            return getWidthPx();
        case 1:
            return UnitConverter.perInch(imgDPI, ix);
        case 2:
            return UnitConverter.perCm(imgDPI, ix);
        default:
            return 0.0f;
        }
    }

    @Override
    public float getUnitHeight() {
        int iy = cr.height + cr.marginTop + cr.marginBottom;
        if (imgY > 0) {
            iy = imgY;
        }

        switch (unit) {
        case 0:
            return getHeightPx();
        case 1:
            return UnitConverter.perInch(imgDPI, iy);
        case 2:
            return UnitConverter.perCm(imgDPI, iy);
        default:
            return 0.0f;
        }
    }

    @Override
    public int getWidthPx() {
        if (imgX > 0) {
            return imgX;
        }
        return cr.width + cr.marginLeft + cr.marginRight;
    }

    @Override
    public int getHeightPx() {
        if (imgY > 0) {
            return imgY;
        }
        return cr.height + cr.marginTop + cr.marginBottom;
    }
}
