/*
 * Encodes symbols one bit at a time against a binary tree of adaptive probabilities held in a
 * short array. The tree slot for each bit depends on the bits already coded. encode and price walk
 * from the most significant bit down, and the reverse variants walk from the least significant bit
 * up. The two static methods do the reverse walk on a caller's array starting at an offset, so
 * several trees can share one array. price and the reverse price methods only read probabilities
 * and sum their costs.
 */
package app.core;

import java.io.IOException;

public class BitTree {
    short[] probs;
    int numBits;

    public BitTree(int numBits){
        this.numBits = numBits;
        // Node index m starts at 1 and never goes past (1 << numBits) - 1, so slot 0 is never
        // used. For example, numBits 3 and symbol 5 (binary 101) visit slots 1, 3 and 6.
        probs = new short[1 << numBits];
    }

    public void encode(RangeCoder encoder,int symbol) throws IOException {
        int m = 1;
        for (int bitIndex = numBits; bitIndex != 0; ) {
            --bitIndex;
            int bit = (symbol >>> bitIndex) & 1;
            encoder.encodeBit(probs, m, bit);
            // Appends the coded bit to the path, so the next bit's slot depends on every bit coded
            // before it.
            m = (m << 1) | bit;
        }
    }

    public void reset() {
        ArrayUtils.initProbs(probs);
    }

    public int price(int symbol) {
        int price = 0;
        int m = 1;
        for (int bitIndex = numBits; bitIndex != 0; ) {
            --bitIndex;
            int bit = (symbol >>> bitIndex) & 1;
            // Reads the probability value without changing the array, so the price can be
            // estimated before deciding to encode.
            price += RangeCoder.getPrice(probs[m], bit);
            m = (m << 1) + bit;
        }
        return price;
    }

    /**
     * Starts with bit 0. With numBits 3, symbol 6 (binary 110) is coded as 0, 1, 1.
     */
    public void encodeReverse(RangeCoder encoder, int symbol) throws IOException {
        int m = 1;
        for (int i = 0; i < numBits; ++i) {
            int bit = symbol & 1;
            encoder.encodeBit(probs, m, bit);
            m = (m << 1) | bit;
            symbol >>= 1;
        }
    }

    public int getReversePrice(int symbol) {
        int price = 0;
        int m = 1;
        for (int i = numBits; i != 0; i--) {
            int bit = symbol & 1;
            symbol >>>= 1;
            price += RangeCoder.getPrice(probs[m], bit);
            m = (m << 1) | bit;
        }
        return price;
    }

    /**
     * The caller's array must hold valid slots from startIndex + 1 to startIndex + (1 << numBits)
     * - 1.
     */
    public static void encodeReversed(short[] probs, int startIndex, RangeCoder encoder, int numBits, int symbol)throws IOException{
        int m = 1;
        for (int i = 0; i < numBits; i++) {
            int bit = symbol & 1;
            encoder.encodeBit(probs, startIndex + m, bit);
            m = (m << 1) | bit;
            symbol >>= 1;
        }
    }

    public static int priceReverse(short[] probs, int startIndex,
                                   int NumBits, int symbol) {
        int price = 0;
        int m = 1;
        for (int i = NumBits; i != 0; i--) {
            int bit = symbol & 1;
            symbol >>>= 1;
            price += RangeCoder.getPrice(probs[startIndex + m], bit);
            m = (m << 1) | bit;
        }
        return price;
    }
}
