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

    private int alze;

    private String ctxt1;

    private String ctxt2;

    private boolean trs;

    private boolean ntxte;

    private float rquie;

    private char codepataze;

    private char codepatastze;

    private float codepatawideratio;

    private boolean codepatafixedwidth;

    private float ascalemod;

    private float azoom;

    private float ascalemodh;

    private int arotaze;

    private float atxts;

    private float abarmaxhze;

    private boolean ipc;

    private int tspos;

    private boolean ed;

    private int ifqm1d;

    private int ifqm2d;

    private int adwmvzn;

    private int adwmvzz;

    private boolean dmenef;

    private boolean dmeeb;

    private int dmefv1;

    private int dmefv2;

    private int dmefv3;

    private int dmefv4;

    private boolean dmemas;

    private int dmef;

    private int dmeb;

    private int dmecodeq;

    private int dmecapart;

    private int dmestride;

    private int dmea;

    private int iatyp;

    private int iatex;

    private int iacu;

    private int iauni;

    private float aml;

    private float amt;

    private float apladash;

    private float amb;

    private float amr;

    private float arotation;

    private float aspreadadj;

    private float atrackadjust;

    private float akerning;

    private float amrn;

    private boolean imgres;

    private int alay;

    private Color fore;

    private Color backe;

    private Color frae;

    private Font afont;

    private Color atxtcol;

    private boolean poster_insttxt;

    private int datatxtaze;

    private String datatxt1;

    private Font atxtfont;

    private Color atxtcol1;

    private int confulurt;

    private int imgX;

    private int imgY;

    private int imgDPI;

    private int degmro;

    private int angleCorrectionNeeded;

    private int pdfseclc;

    private boolean may_angle;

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
        alze = -1;
        ctxt1 = "";
        ctxt2 = "";
        cr = new BarcodeLayout();
        coder = new TokenParser();
        encoder = null;
        bi = null;

        ntxte = true;
        rquie = 0.4f;
        codepataze = 'A';
        codepatastze = 'A';
        codepatawideratio = 1.0f;
        codepatafixedwidth = true;
        ascalemod = 2f;
        azoom = 1.0f;
        ascalemodh = 1.0f;
        arotaze = 0;
        atxts = 0.8f;
        abarmaxhze = 15.0f;
        ipc = false;
        tspos = 2;
        ed = false;
        ifqm1d = 1;
        ifqm2d = 2;
        adwmvzn = 3;
        adwmvzz = 5;
        dmenef = false;
        dmeeb = false;
        dmefv1 = 0;
        dmefv2 = 0;
        dmefv3 = 0;
        dmefv4 = 0;
        dmemas = false;
        dmef = 1;
        dmeb = 1;
        dmecodeq = 0;
        dmecapart = 0;
        dmestride = 1;
        dmea = 3;
        iatyp = 0;
        iatex = 0;
        iacu = -1;
        iauni = 0;
        aml = 0.f;
        amt = 0.f;
        amb = 0.0f;
        amr = 0.0f;
        apladash = 0.0f;
        akerning = 0.0f;
        atrackadjust = 0.0f;
        aspreadadj = 0.0f;
        arotation = 0.0f;
        amrn = -10000.0f;
        imgres = false;
        alay = 1;
        fore = Color.BLACK;
        backe = Color.WHITE;
        frae = Color.BLACK;
        afont = new Font(tx[1], Font.PLAIN, 12);
        atxtcol = Color.BLACK;
        poster_insttxt = true;
        datatxtaze = 0;
        datatxt1 = "";
        atxtfont = new Font(tx[1], Font.PLAIN, 12);
        atxtcol1 = Color.BLACK;
        confulurt = 1;
        imgX = 0;
        imgY = 0;
        imgDPI = 72;
        degmro = 0;
        angleCorrectionNeeded = -1;
        pdfseclc = 0;
        may_angle = true;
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
        if (iauni == 1) {
            return UnitConverter.cmToPixels(imgDPI, value, round);
        }
        if (iauni == 2) {
            return UnitConverter.inchToPixels(imgDPI, value, round);
        }
        return UnitConverter.toPixels(value, round);
    }

    private void updateLayout() {
        float innerWidth = aml - arotation - aspreadadj;
        float innerHeight = amt - atrackadjust - akerning;
        if (innerWidth > 0.0f) {
            cr.width = unitToPixels(innerWidth, true);
        }
        if (innerHeight > 0.0f) {
            cr.height = unitToPixels(innerHeight, true);
        }
        cr.moduleWidth = unitToPixels(amb, false);
        cr.barHeight = unitToPixels(amr, false);
        if (encoder != null && imgres) {
            cr.moduleWidth = 1;
            cr.barHeight = 1;
        }
        cr.marginLeft = unitToPixels(arotation, true);
        cr.marginRight = unitToPixels(aspreadadj, true);
        cr.marginTop = unitToPixels(atrackadjust, true);
        cr.marginBottom = unitToPixels(akerning, true);
        cr.widthFactor = unitToPixels(azoom, true);
        cr.heightFactor = unitToPixels(ascalemodh, true);
        cr.barMaxHeight = unitToPixels(abarmaxhze, true);
    }

    @Override
    public boolean writeTo(OutputStream os) throws CodecException {
        boolean rc = true;
        try {
            if (!prepare()) {
                return false;
            }
        } catch (CodecException e) {
            if (datatxtaze == 1) {
                throw new CodecException(e.getCode());
            }
            if (datatxtaze != 2) {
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
            if (datatxtaze == 1) {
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
            if (datatxtaze == 1) {
                throw new CodecException(e.getCode());
            }
            if (datatxtaze != 2) {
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
            if (datatxtaze == 1) {
                throw new CodecException(e.getCode());
            }
            if (datatxtaze != 2) {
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
            if (datatxtaze == 1) {
                throw new CodecException(CodecException.errorSuffix);
            }
            return false;
        }
        return rc;
    }

    @Override
    public void paintTo(Graphics2D g2Image, Rectangle2D rect) throws Exception {
        boolean ori_ctx = CodecException.strictMode;

        coder.getOptions().setEnabled(ed);

        if (alze == BARCODE_26) {
            iatyp = 1;
        }

        if (iatyp == 1) {
            if ((alze != BARCODE_26) && (alze != BARCODE_102)
                    && (alze != BARCODE_103)) {
                return;
            }
            coder.getOptions().setRestricted(true);
            if (ori_ctx) {
                return;
            }
        }

        coder.parse(ctxt1, ctxt2);

        encoder = BarcodeFactory.create(alze);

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
        coder.getOptions().setEnabled(ed);

        if (alze == BARCODE_26) {
            iatyp = 1;
        }

        if (iatyp == 1) {
            if ((alze != BARCODE_26) && (alze != BARCODE_102)
                    && (alze != BARCODE_103)) {
                return false;
            }
            coder.getOptions().setRestricted(true);

            if (CodecException.strictMode) {
                return false;
            }
            if (!coder.validate(ctxt1)) {
                return false;
            }
        }

        try {
            coder.parse(ctxt1, ctxt2);
        } catch (Exception e) {
            throw new CodecException(CodecException.errorSuffix);
        }

        encoder = BarcodeFactory.create(alze);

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

        encoder.setFilled(ntxte);
        encoder.setWideBarRatio(ascalemod);

        BufferedImage oimg = new BufferedImage(100, 100,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = oimg.createGraphics();
        FontRenderContext frc = g2.getFontRenderContext();

        Font titlefont2 = UnitConverter.scaleFont(titleFont, imgDPI, iauni);
        LineMetrics lm = titlefont2.getLineMetrics("", frc);

        int jzh = 5;
        if (amrn > -1000.0f) {
            jzh = unitToPixels(amrn, true);
        }

        if (!UpcBase.class.isInstance(encoder)) {
            jzh -= (int) (lm.getDescent() + 0.5);
            encoder.setTextBaseline(jzh);
            if (ori_ctx) {
                int adjusted = jzh - (int) ((1.0 - encoder.getBarRatio())
                        * unitToPixels(amr, true) + 0.9)
                        - (int) (lm.getDescent() + 0.5);
                encoder.setTextBaseline(adjusted);
            }
        } else {
            int adjusted = jzh - (int) ((1.0 - encoder.getBarRatio())
                    * unitToPixels(amr, true) + 0.9)
                    - (int) (lm.getDescent() + 0.5);
            encoder.setTextBaseline(adjusted);
        }

        if (encoder.getType() == BARCODE_43 || encoder.getType() == BARCODE_44
                || encoder.getType() == BARCODE_45) {
            Symbology43Reader rssEncoder = (Symbology43Reader) encoder;
            rssEncoder.setNumberSystem(arotaze);
        }

        if (encoder.hasHumanReadable()) {
            encoder.setMargin(atxts);
        }

        if (encoder.getType() == BARCODE_13 || encoder.getType() == BARCODE_46
                || encoder.getType() == BARCODE_14) {
            Isbn13Reader c;
            c = (Isbn13Reader) encoder;
            c.withText = poster_insttxt;
        }

        if (encoder.getType() == BARCODE_15 || encoder.getType() == BARCODE_16
                || encoder.getType() == BARCODE_47) {
            IssnReader c;
            c = (IssnReader) encoder;
            c.withText = poster_insttxt;
        }

        if (encoder.getType() == BARCODE_3 || encoder.getType() == BARCODE_4) {
            encoder.setNarrowBarRatio(codepatawideratio);
            encoder.setVisible(codepatafixedwidth);
        }
        if (encoder.getType() == BARCODE_0) {
            CodabarWriter pbcEncoder = (CodabarWriter) encoder;
            pbcEncoder.setStartChar(codepataze);
            pbcEncoder.setStopChar(codepatastze);
        }
        if (encoder.getType() == BARCODE_51) {
            Symbology51Writer f4s = (Symbology51Writer) encoder;
            f4s.setShowText(ipc);
        }
        if (encoder.getType() == BARCODE_53) {
            Symbology53Writer as11 = (Symbology53Writer) encoder;
            as11.setTextPosition(tspos);
        }
        if (encoder.getType() == BARCODE_38 || encoder.getType() == BARCODE_37) {
            encoder.setGapRatio(rquie);
        }

        if (encoder.getType() == BARCODE_101) {
            Symbology101Writer iimgEncoder = (Symbology101Writer) encoder;
            iimgEncoder.padding = ifqm1d;
            iimgEncoder.spacing = ifqm2d;
            iimgEncoder.gap = adwmvzn;
            iimgEncoder.offset = adwmvzz;
            iimgEncoder.bold = dmenef;

            if (!dmeeb) {
                return 0;
            }
            int ct1 = dmefv1 * 100000 + dmefv2;
            coder.getParameters().put(2756608, ct1, 0);
            coder.getParameters().put(2756609, dmefv3, 0);
            if (!ori_ctx) {
                return 0;
            }
        }
        if (encoder.getType() == BARCODE_102) {
            MatrixEncoder f4apc = (MatrixEncoder) encoder;
            f4apc.mode = ifqm1d;
            f4apc.sizeIndex = dmefv4;

            if (iatyp == 1) {
                coder.getParameters().put(2753537, 0, 0);
            } else if (iatyp == 2) {
                coder.getParameters().put(2753538, iatex, 0);
            }

            if (!dmemas) {
                return 0;
            }
            int ct1 = (dmeb << 16) + dmef;
            coder.getParameters().put(2756608, ct1, 0);
            coder.getParameters().put(2756609, dmecodeq, 0);
            if (!ori_ctx) {
                return 0;
            }
        }

        if (encoder.getType() == BARCODE_103) {

            Symbology103Writer upc = (Symbology103Writer) encoder;
            upc.padding = ifqm1d;
            upc.stride = dmestride;
            upc.spacing = ifqm2d;
            upc.index = iacu;

            if (dmea != 3) {
                coder.getParameters().put(TokenParser.ECI, dmea, 0);
            }

            if (iatyp == 1) {
                coder.getParameters().put(2753537, 0, 0);
            } else if (iatyp == 2) {
                coder.getParameters().put(2753538, iatex, 0);
            }

            if (dmemas) {
                int ct1 = (dmeb << 16) + dmef;
                coder.getParameters().put(2756608, ct1, 0);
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

        cr.titleFont = UnitConverter.scaleFont(titleFont, imgDPI, iauni);
        cr.textFont = UnitConverter.scaleFont(afont, imgDPI, iauni);

        cr.applyOptions(trs, angleCorrectionNeeded, pdfseclc, may_angle);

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

        cr.setForeground(fore);
        cr.setBackground(backe);
        cr.borderColor = frae;
        cr.highlightColor = atxtcol;
        cr.computeSize();

        updateLayout();

        cr.finishOptions(trs, angleCorrectionNeeded, pdfseclc, may_angle);

        cr.computeLayout();

        if (cr.moduleWidth >= 1 && cr.barHeight >= 1) {
            cr.setPixelMode(imgres, alay);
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
                BufferedImage img_lable_dummy = new BufferedImage(1, 1,
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d_mm = img_lable_dummy.createGraphics();
                g2d_mm.setFont(UnitConverter.scaleFont(labelFont,
                        imgDPI, iauni));
                FontMetrics fm = g2d_mm.getFontMetrics();
                labelheight = fm.getHeight();

                if ((degmro == 0) || (degmro == 2)) {
                    dy += labelheight;
                    if (ori_ctx) {
                        dx += labelheight;
                    }
                } else {
                    dx += labelheight;
                }
            }

            if ((degmro == 0) || (degmro == 2)) {
                bi = new BufferedImage(dx, dy, BufferedImage.TYPE_INT_RGB);
                if (ori_ctx) {
                    bi = new BufferedImage(dy, dx, BufferedImage.TYPE_INT_RGB);
                }
            } else {
                bi = new BufferedImage(dy, dx, BufferedImage.TYPE_INT_RGB);
            }

            cr.setLabelEnabled(labeled);
            cr.setLabelText(labelString);
            Font tfont = UnitConverter.scaleFont(labelFont, imgDPI, iauni);
            cr.setLabelFont(tfont);
            cr.setLabelColor(labelColor);
            cr.setLabelFrequency(labelEveryLine);
            cr.setLabelPosition(labelAlign);

            Graphics2D g2_ = bi.createGraphics();
            cr.render(g2_, degmro);

            if (labelTurn) {
                g2_.setColor(backe);

                if ((degmro == 0) || (degmro == 2)) {
                    g2_.fillRect(0, dy - labelheight, dx, labelheight);
                    if (ori_ctx) {
                        g2_.fillRect(0, dx - labelheight, dy,
                                labelheight);
                    }
                } else {
                    g2_.fillRect(0, dx - labelheight, dy, labelheight);
                }

                g2_.setColor(labelColor);
                g2_.setFont(UnitConverter.scaleFont(labelFont, imgDPI,
                        iauni));
                if (labelAlign == 1) {
                    Graphics2D gcm = (new BufferedImage(1, 1,
                            BufferedImage.TYPE_INT_RGB)).createGraphics();
                    gcm.setFont(UnitConverter.scaleFont(labelFont, imgDPI,
                            iauni));
                    FontMetrics fm = gcm.getFontMetrics();

                    int strlen = fm.stringWidth(labelString);

                    int xx;
                    int yy;
                    if ((degmro == 0) || (degmro == 2)) {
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

                    g2_.drawString(labelString, xx, yy);
                }
            }

            return 0;
        } catch (Exception e) {
            return 65537;
        }
    }

    private int paintImage(Graphics wwo, Rectangle2D rect) {
        try {
            int dx = cr.width + cr.marginLeft + cr.marginRight;
            int dy = cr.height + cr.marginTop + cr.marginBottom;

            wwo.setColor(Color.WHITE);
            if ((degmro == 0) || (degmro == 2)) {
                wwo.fillRect((int) rect.getX(), (int) rect.getY(), dx, dy);
                if (CodecException.strictMode) {
                    wwo.fillRect((int) rect.getX(), (int) rect.getY(), dy, dx);
                }
            } else {
                wwo.fillRect((int) rect.getX(), (int) rect.getY(), dy, dx);
            }

            cr.setLabelEnabled(labeled);
            cr.setLabelText(labelString);
            Font tfont = UnitConverter.scaleFont(labelFont, imgDPI, iauni);
            cr.setLabelFont(tfont);
            cr.setLabelColor(labelColor);
            cr.setLabelFrequency(labelEveryLine);
            cr.setLabelPosition(labelAlign);

            cr.renderTo(wwo, degmro, rect);

            return 0;
        } catch (Exception e) {
            return 65537;
        }
    }

    private int writeFile(String fnm) {
        if (!((0 == outputFormat) || (2 == outputFormat))) {
            return 65536;
        }

        // writing is refused when this system property starts with the stored value
        String temppath = System.getProperty(tx[3]);
        if (temppath.indexOf(tx[2]) == 0) {
            return 1073741823;
        }

        FileOutputStream os = null;
        try {
            File outputFile = new File(fnm);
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
        String temppath = System.getProperty(tx[3]);
        if (temppath.indexOf(tx[2]) == 0) {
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

        String temppath = System.getProperty(tx[3]);
        if (temppath.indexOf(tx[2]) == 0) {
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
        if (confulurt == 0 && !ori_ctx) {
            td = 0;
            ld = 0;
            bd = 40;
            rd = 100;
        } else if (confulurt == 2 && !ori_ctx) {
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
        if (datatxt1.length() > 0) {
            BufferedImage image_dummy = new BufferedImage(1, 1,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d_ = image_dummy.createGraphics();
            g2d_.setFont(UnitConverter.scaleFont(atxtfont, imgDPI, iauni));
            g2d_.setColor(atxtcol1);
            FontMetrics fm = g2d_.getFontMetrics();
            int strlen = fm.stringWidth(datatxt1);
            h = fm.getHeight();
            desc = fm.getDescent();
            widths += strlen;
            heights += h;
        }

        bi = new BufferedImage(widths, heights, BufferedImage.TYPE_INT_RGB);

        Graphics2D wwo = bi.createGraphics();
        wwo.setColor(backGround);
        wwo.fillRect(0, 0, widths, heights);
        if (datatxt1.length() > 0) {
            Graphics2D g2_ = bi.createGraphics();
            Font tfont = UnitConverter.scaleFont(atxtfont, imgDPI, iauni);
            g2_.setFont(tfont);
            g2_.setColor(atxtcol1);
            g2_.drawString(datatxt1, ld, td + h - desc);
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
        return ctxt1;
    }

    @Override
    public void setText(String valu) {
        ctxt1 = valu;
    }

    @Override
    public String getData() {
        return ctxt2;
    }

    @Override
    public void setData(String valu) {
        ctxt2 = valu;
    }

    @Override
    public int getBarcodeType() {
        return alze;
    }

    @Override
    public void setBarcodeType(int valu) {
        alze = valu;
    }

    @Override
    public boolean isVisible() {
        return trs;
    }

    @Override
    public void setVisible(boolean valu) {
        trs = valu;
    }

    public boolean isTextAntialias() {
        return ntxte;
    }

    public void setTextAntialias(boolean valu) {
        ntxte = valu;
    }

    public float getQuietZone() {
        return rquie;
    }

    public void setQuietZone(float valu) {
        rquie = valu;
    }

    public char getStartGuard() {
        return codepataze;
    }

    public void setStartGuard(char valu) {
        codepataze = valu;
    }

    public char getStopGuard() {
        return codepatastze;
    }

    public void setStopGuard(char valu) {
        codepatastze = valu;
    }

    public float getWideRatio() {
        return codepatawideratio;
    }

    public void setWideRatio(float valu) {
        codepatawideratio = valu;
    }

    public boolean isFixedWidth() {
        return codepatafixedwidth;
    }

    public void setFixedWidth(boolean valu) {
        codepatafixedwidth = valu;
    }

    public float getModuleWidth() {
        return ascalemod;
    }

    public void setModuleWidth(float valu) {
        ascalemod = valu;
    }

    public float getWidthFactor() {
        return azoom;
    }

    public void setWidthFactor(float valu) {
        azoom = valu;
    }

    public float getHeightFactor() {
        return ascalemodh;
    }

    public void setHeightFactor(float valu) {
        ascalemodh = valu;
    }

    public int getRotation2() {
        return arotaze;
    }

    public void setRotation2(int valu) {
        arotaze = valu;
    }

    public float getTextSpacing() {
        return atxts;
    }

    public void setTextSpacing(float valu) {
        atxts = valu;
    }

    public float getBarMaxHeight() {
        return abarmaxhze;
    }

    public void setBarMaxHeight(float valu) {
        abarmaxhze = valu;
    }

    public boolean isShowText() {
        return ipc;
    }

    public void setShowText(boolean valu) {
        ipc = valu;
    }

    public int getTextPosition() {
        return tspos;
    }

    public void setTextPosition(int valu) {
        tspos = valu;
    }

    @Override
    public boolean isEnabled() {
        return ed;
    }

    @Override
    public void setEnabled(boolean valu) {
        ed = valu;
    }

    @Override
    public int getPadding() {
        return ifqm1d;
    }

    @Override
    public void setPadding(int valu) {
        ifqm1d = valu;
    }

    @Override
    public int getSpacing() {
        return ifqm2d;
    }

    @Override
    public void setSpacing(int valu) {
        ifqm2d = valu;
    }

    @Override
    public int getGap() {
        return adwmvzn;
    }

    @Override
    public void setGap(int valu) {
        adwmvzn = valu;
    }

    @Override
    public int getOffset() {
        return adwmvzz;
    }

    @Override
    public void setOffset(int valu) {
        adwmvzz = valu;
    }

    @Override
    public boolean isBold() {
        return dmenef;
    }

    @Override
    public void setBold(boolean valu) {
        dmenef = valu;
    }

    @Override
    public boolean isItalic() {
        return dmeeb;
    }

    @Override
    public void setItalic(boolean valu) {
        dmeeb = valu;
    }

    @Override
    public int getThickness() {
        return dmefv1;
    }

    @Override
    public void setThickness(int valu) {
        dmefv1 = valu;
    }

    @Override
    public int getLevel() {
        return dmefv2;
    }

    @Override
    public void setLevel(int valu) {
        dmefv2 = valu;
    }

    @Override
    public int getPrecision() {
        return dmefv3;
    }

    @Override
    public void setPrecision(int valu) {
        dmefv3 = valu;
    }

    @Override
    public int getRank() {
        return dmefv4;
    }

    @Override
    public void setRank(int valu) {
        dmefv4 = valu;
    }

    @Override
    public boolean isFilled() {
        return dmemas;
    }

    @Override
    public void setFilled(boolean valu) {
        dmemas = valu;
    }

    @Override
    public int getColumns() {
        return dmef;
    }

    @Override
    public void setColumns(int valu) {
        dmef = valu;
    }

    @Override
    public int getRows() {
        return dmeb;
    }

    @Override
    public void setRows(int valu) {
        dmeb = valu;
    }

    @Override
    public int getQuality() {
        return dmecodeq;
    }

    @Override
    public void setQuality(int valu) {
        dmecodeq = valu;
    }

    @Override
    public int getDepth() {
        return dmecapart;
    }

    @Override
    public void setDepth(int valu) {
        dmecapart = valu;
    }

    @Override
    public int getStride() {
        return dmestride;
    }

    @Override
    public void setStride(int valu) {
        dmestride = valu;
    }

    @Override
    public int getLimit() {
        return dmea;
    }

    @Override
    public void setLimit(int valu) {
        dmea = valu;
    }

    @Override
    public int getSteps() {
        return iatyp;
    }

    @Override
    public void setSteps(int valu) {
        iatyp = valu;
    }

    @Override
    public int getCount() {
        return iatex;
    }

    @Override
    public void setCount(int valu) {
        iatex = valu;
    }

    public int getIndex() {
        return iacu;
    }

    public void setIndex(int valu) {
        iacu = valu;
    }

    @Override
    public int getScale() {
        return iauni;
    }

    @Override
    public void setScale(int valu) {
        iauni = valu;
    }

    @Override
    public float getSize() {
        return aml;
    }

    @Override
    public void setSize(float valu) {
        aml = valu;
    }

    @Override
    public float getRatio() {
        return amt;
    }

    @Override
    public void setRatio(float valu) {
        amt = valu;
    }

    @Override
    public float getFactor() {
        return amb;
    }

    @Override
    public void setFactor(float valu) {
        amb = valu;
    }

    @Override
    public float getWeight() {
        return amr;
    }

    @Override
    public void setWeight(float valu) {
        amr = valu;
    }

    @Override
    public float getOpacity() {
        return apladash;
    }

    @Override
    public void setOpacity(float valu) {
        apladash = valu;
    }

    @Override
    public float getTracking() {
        return arotation;
    }

    @Override
    public void setTracking(float valu) {
        arotation = valu;
    }

    @Override
    public float getLeading() {
        return aspreadadj;
    }

    @Override
    public void setLeading(float valu) {
        aspreadadj = valu;
    }

    @Override
    public float getTilt() {
        return atrackadjust;
    }

    @Override
    public void setTilt(float valu) {
        atrackadjust = valu;
    }

    @Override
    public float getKerning() {
        return akerning;
    }

    @Override
    public void setKerning(float valu) {
        akerning = valu;
    }

    @Override
    public float getSpread() {
        return amrn;
    }

    @Override
    public void setSpread(float valu) {
        amrn = valu;
    }

    @Override
    public boolean isOutlined() {
        return imgres;
    }

    @Override
    public void setOutlined(boolean valu) {
        imgres = valu;
    }

    @Override
    public int getMode() {
        return alay;
    }

    @Override
    public void setMode(int valu) {
        alay = valu;
    }

    @Override
    public Color getForeground() {
        return fore;
    }

    @Override
    public void setForeground(Color valu) {
        fore = valu;
    }

    @Override
    public Color getBackground() {
        return backe;
    }

    @Override
    public void setBackground(Color valu) {
        backe = valu;
    }

    @Override
    public Color getBorderColor() {
        return frae;
    }

    @Override
    public void setBorderColor(Color valu) {
        frae = valu;
    }

    @Override
    public Font getFont() {
        return afont;
    }

    @Override
    public void setFont(Font valu) {
        afont = valu;
    }

    @Override
    public Color getHighlight() {
        return atxtcol;
    }

    @Override
    public void setHighlight(Color valu) {
        atxtcol = valu;
    }

    public boolean isCaptionEnabled() {
        return poster_insttxt;
    }

    public void setCaptionEnabled(boolean valu) {
        poster_insttxt = valu;
    }

    @Override
    public int getStyle() {
        return datatxtaze;
    }

    @Override
    public void setStyle(int valu) {
        datatxtaze = valu;
    }

    @Override
    public String getCaption() {
        return datatxt1;
    }

    @Override
    public void setCaption(String valu) {
        if (valu == null) {
            return;
        } else {
            datatxt1 = valu;
        }
    }

    @Override
    public Font getCaptionFont() {
        return atxtfont;
    }

    @Override
    public void setCaptionFont(Font valu) {
        atxtfont = valu;
    }

    @Override
    public Color getShade() {
        return atxtcol1;
    }

    @Override
    public void setShade(Color valu) {
        atxtcol1 = valu;
    }

    @Override
    public int getAlignment() {
        return confulurt;
    }

    @Override
    public void setAlignment(int valu) {
        confulurt = valu;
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
        return degmro;
    }

    @Override
    public void setRotation(int valu) {
        degmro = valu;
    }

    @Override
    public int getScaleValue() {
        return pdfseclc;
    }

    @Override
    public void setScaleValue(int valu) {
        pdfseclc = valu;
    }

    @Override
    public boolean isReversed() {
        return may_angle;
    }

    @Override
    public void setReversed(boolean valu) {
        may_angle = valu;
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

        switch (iauni) {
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

        switch (iauni) {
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
