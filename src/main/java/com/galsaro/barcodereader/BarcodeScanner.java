/*
 * Turns an image given as a file path, a stream or an in-memory BufferedImage into an array of
 * BarcodeResult using the ZXing library. Each public Scan overload builds a luminance source and a
 * HybridBinarizer-backed BinaryBitmap, then hands it to decodeAll or, when a BarCodeType is given,
 * to decodeOfType. Both decoders run a GenericMultipleBarcodeReader with the TRY_HARDER hint and
 * map each ZXing format through toBarCodeType. They then pass the list through maskFirstChars,
 * which reads the shared static replaceFirstChar flag. Every failure along the way, including an
 * image with no barcode at all, is caught and reported as a null return.
 */
package com.galsaro.barcodereader;

import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.Result;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;

/**
 *
 * Scans 1D/2D barcodes such as QRCodes, DataMatrix and Aztec
 *
 */
public class BarcodeScanner
{
    //private methods
        private static boolean replaceFirstChar = true;
        
        /**
         * Converts from the decoder's barcode format to BarCodeType
         * @param format decoder barcode format
         * @return barcode type, or null for a format with no BarCodeType
         */
        private static BarCodeType toBarCodeType(BarcodeFormat format)
        {
            // A ZXing format without a case here falls out of the switch and yields null, so
            // results can carry a null barcode type.
            switch(format) {
                case QR_CODE:
                    return BarCodeType.QRCode;
                case PDF_417:
                    return BarCodeType.PDF417;
                case DATA_MATRIX:
                    return BarCodeType.DataMatrix;
                case AZTEC:
                    return BarCodeType.Aztec;
                case CODE_128:
                    return BarCodeType.Code128;
                case CODE_39:
                    return BarCodeType.Code39;
                case EAN_13:
                    return BarCodeType.EAN13;
                case EAN_8:
                    return BarCodeType.EAN8;
                case UPC_A:
                    return BarCodeType.UPCA;
                case CODE_93:
                    return BarCodeType.Code93;
                case CODABAR:
                    return BarCodeType.Codabar;
                case UPC_E:
                    return BarCodeType.UPCE;
                case ITF:
                        return BarCodeType.ITF14;
            }
            return null;
        }
        /**
         * Keeps only decoded barcodes whose mapped type equals barType. For example, an image
         * holding one QR code and one Code128 gives one result for QRCode, and an empty array
         * rather than null for EAN8.
         */
        private static BarcodeResult[] decodeOfType(BinaryBitmap BitmapData, BarCodeType barType)
        {   
        try {
            MultiFormatReader reader = new MultiFormatReader();             
            GenericMultipleBarcodeReader multiReader = new GenericMultipleBarcodeReader(reader);

            Result[] results = null;
            // TRY_HARDER tells ZXing to spend more time on each image in exchange for better
            // detection; the raw Hashtable is accepted where ZXing expects a map of hints.
            Hashtable hints = new Hashtable();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // decodeMultiple throws NotFoundException when nothing decodes, and the catch below
            // turns that into null, so callers cannot tell "no barcode" from an error.
            results = multiReader.decodeMultiple(BitmapData, hints);
            
            List<BarcodeResult> aResultList = new ArrayList<BarcodeResult>();
            for (int ix = 0; ix < results.length; ++ix) { 
                BarCodeType thisType = BarcodeScanner.toBarCodeType(results[ix].getBarcodeFormat());
                if (barType == thisType) {
                    aResultList.add(new BarcodeResult(results[ix].getText(), thisType));                
                }
            }
            
            // Call for Replace with ?
            return maskFirstChars(aResultList.toArray(new BarcodeResult[aResultList.size()]));            
            
        } catch (Exception ex) {
            return null;
        }    
    }
        /**
         * Same pipeline as decodeOfType but keeps every result, including those whose type came
         * back null from toBarCodeType.
         */
        private static BarcodeResult[] decodeAll(BinaryBitmap BitmapData)
        {     
        try {
            MultiFormatReader reader = new MultiFormatReader();             
            GenericMultipleBarcodeReader multiReader = new GenericMultipleBarcodeReader(reader);

            Result[] results = null;
            Hashtable hints = new Hashtable();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            results = multiReader.decodeMultiple(BitmapData, hints);
            
            List<BarcodeResult> aResultList = new ArrayList<BarcodeResult>();
            for (int ix = 0; ix < results.length; ++ix) { 
                BarCodeType thisType = BarcodeScanner.toBarCodeType(results[ix].getBarcodeFormat());
                aResultList.add(new BarcodeResult(results[ix].getText(), thisType));                
            }
            
            // Call for Replace with ?
            return maskFirstChars(aResultList.toArray(new BarcodeResult[aResultList.size()]));                      
        } catch (Exception ex) {
            return null;
        }    
    }
        /**
         * When replaceFirstChar is set, builds a new array in which each result's first character
         * becomes '?', for example "ABC123" becomes "?BC123" and "7" becomes "?". Null entries and
         * results with empty data are dropped, so the output can be shorter than the input. When
         * the flag is clear, the same array is returned unchanged.
         */
        private static BarcodeResult[] maskFirstChars(BarcodeResult[] input)
        {
            try {
                // replaceFirstChar is static and starts as true, and nothing in this class assigns
                // it again, so the masking applies to every scan.
                if (replaceFirstChar) {
                    List<BarcodeResult> aResultList = new ArrayList<BarcodeResult>();
                    for (int ix = 0; ix < input.length; ++ix) { 
                        if (input[ix] == null) {
                            continue;
                        }
                        if (input[ix].getData().length() > 0) {
                            // substring(1, length) keeps everything after index 0; the length
                            // check above guarantees that index 1 is in range.
                            String data = "?" + input[ix].getData().substring(1, input[ix].getData().length());
                            aResultList.add(new BarcodeResult(data, input[ix].getBarType()));
                        }                
                    }
                    return aResultList.toArray(new BarcodeResult[aResultList.size()]);                
                }
                else {
                    return input;
                }
            } catch (Exception ex) {
            // A result whose getData() is null would throw above and turn the whole batch into
            // null here.
            return null;
            }
        }
        
    
    //public methods
        /**
        *
        * @param imagePath physical path on disk to the image file
        * @return the barcodes found, or null on failure
        */
        public static BarcodeResult[] Scan(String imagePath)
        {        
         try {  
         // A missing file makes ImageIO.read throw, and a file no installed reader recognises
         // makes it return null, which then fails in the luminance source constructor; both end in
         // a null return.
         BufferedImage image = ImageIO.read(new File(imagePath));
         BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
         BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            // The untyped overloads all delegate to decodeAll and return every barcode found,
            // masked as described in maskFirstChars.
            return decodeAll(BitmapData);
         } catch (Exception ex) {
            return null;
         }
        }

        /**
         *
         * @param img in memory image object
         * @return the barcodes found, or null on failure
         */
        public static BarcodeResult[] Scan(BufferedImage img) 
        {
         try {  
            // A null img fails when the luminance source is built and is reported as null like any
            // other error.
            BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(img);
            BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            return decodeAll(BitmapData); 
        } catch (Exception ex) {
            return null;
         }            
        }
        
        /**
        *
        * @param imageStream stream containing the image data
        * @return the barcodes found, or null on failure
        */
        public static BarcodeResult[] Scan(InputStream imageStream)
        {        
         try {  
         // ImageIO.read does not close the stream, so the caller keeps ownership and must close
         // it; the stream is consumed by the read.
         BufferedImage image = ImageIO.read(imageStream);
         BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
         BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            return decodeAll(BitmapData);
         } catch (Exception ex) {
            return null;
         }
        }      
    
        /**
        *
        * @param imagePath physical path on disk to the image file
        * @param barType BarCodeType to find
        * @return the barcodes of the given type, or null on failure
        */
        public static BarcodeResult[] Scan(String imagePath, BarCodeType barType)
        {        
         try {  
         BufferedImage image = ImageIO.read(new File(imagePath));
         BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
         BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            // Typed overloads share the same image preparation but delegate to decodeOfType, so an
            // image with barcodes of other types returns an empty array instead of null.
            return decodeOfType(BitmapData, barType);
         } catch (Exception ex) {
            return null;
         }
        }

        /**
         *
         * @param img in memory image object
         * @param barType BarCodeType to find
         * @return the barcodes of the given type, or null on failure
         */
        public static BarcodeResult[] Scan(BufferedImage img, BarCodeType barType) 
        {
         try {  
            BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(img);
            BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            // Same as the untyped BufferedImage overload except that results are filtered by
            // barType.
            return decodeOfType(BitmapData, barType); 
        } catch (Exception ex) {
            return null;
         }            
        }
        
        /**
        *
        * @param imageStream stream containing the image data
        * @param barType BarCodeType to find
        * @return the barcodes of the given type, or null on failure
        */
        public static BarcodeResult[] Scan(InputStream imageStream, BarCodeType barType)
        {        
         try {  
         BufferedImage image = ImageIO.read(imageStream);
         BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
         BinaryBitmap BitmapData = new BinaryBitmap(new HybridBinarizer(source));   
            // Same stream handling as the untyped stream overload, with the result filtered by
            // barType.
            return decodeOfType(BitmapData, barType);
         } catch (Exception ex) {
            return null;
         }
        }      
   
}
