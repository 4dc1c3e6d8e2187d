package app.core;

import java.util.Arrays;

/**
 * Bits are packed 64 to a long: bit n lives in word n >>> 6 at position n & 0x3F, so bit 70 is bit
 * 6 of word 1. The word array starts with one word, grows on demand and never shrinks.
 */
public class LongBitSet
{
    long[] words = { 0 };

    /**
     * Creates a new bitset.
     */
    public LongBitSet()
    {
    }

    /**
     * Copies the word array, so later changes to either set do not affect the other.
     */
    public LongBitSet(LongBitSet other)
    {
        this.words = new long[other.words.length];
        System.arraycopy(other.words, 0, words, 0, other.words.length);
    }

    /**
     * Creates a new bitset large enough to hold the given bit index.
     * 
     * @param numBits the bit index that must fit
     */
    public LongBitSet(int numBits)
    {
        // The bit index, not a count, decides the size: 64 allocates two words, 63 only one.
        int wordInx = numBits >>> 6;
        ensureCapacity(wordInx);
    }

    /**
     * Grows the array to exactly wordInx + 1 words and keeps the existing bits. It does nothing if
     * the index already fits.
     */
    private void ensureCapacity(int wordInx)
    {
        int count = words.length;
        if(wordInx >= count)
        {
            long[] temp = new long[wordInx + 1];
            System.arraycopy(words, 0, temp, 0, count);
            words = temp;
        }
    }

    public void and(LongBitSet other)
    {
        int count = Math.min(words.length, other.words.length);

        // Perform logical AND on words in common
        for(int i = 0; i < count; i++)
        {
            words[i] &= other.words[i];
        }
        // Words past the end of other have no bits set there, so AND clears them.
        if(words.length > count)
        {
            // Clear any remaining words
            for(int i = count; i < words.length; i++)
            {
                words[i] = 0;
            }
        }
    }

    /**
     * Words past the end of other are left as they are, since other has no bits there to remove.
     */
    public void andNot(LongBitSet other)
    {
        int count = Math.min(words.length, other.words.length);

        // Perform logical (a & !b) on words in common
        for(int i = 0; i < count; i++)
        {
            words[i] &= ~other.words[i];
        }
    }

    public void clear()
    {
        Arrays.fill(words, 0);
    }

    /**
     * A bit beyond the array is already clear, so the array is not grown.
     */
    public void clearBit(int bitNum)
    {
        int wordNum = bitNum >>> 6;
        if(wordNum >= words.length)
        {
            return;
        }

        words[wordNum] &= ~(1L << (bitNum & 0x3F));
    }

    @Override
    public boolean equals(Object o1)
    {
        if(this == o1)
        {
            return true;
        }

        if(o1 == null)
        {
            return false;
        }

        if(getClass() != o1.getClass())
        {
            return false;
        }

        LongBitSet o = (LongBitSet) o1;
        long[] otherwords = o.words;
        // The arrays may differ in length while holding the same bits. Once the common words
        // match, the sets are equal only if neither has a set bit past the shorter array.
        int count = Math.min(words.length, otherwords.length);
        for(int i = 0; i < count; i++)
        {
            if(words[i] != otherwords[i])
            {
                return false;
            }
        }
        if(words.length == otherwords.length)
        {
            return true;
        }

        return length() == o.length();
    }

    /** Returns true if the sets have any elements in common */
    public boolean intersects(LongBitSet other)
    {
        long[] thiswords = words;
        long[] otherwords = other.words;
        int count = Math.min(thiswords.length, otherwords.length);
        for(int i = count - 1; i >= 0; i--)
        {
            if((thiswords[i] & otherwords[i]) != 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if every bit set in the given bitset is also set in this one.
     * @param that The bitset to compare to
     */
    public boolean isSubsetOf(LongBitSet that)
    {
        long[] thisword = words;
        long[] otherword = that.words;
        int n = otherword.length;
        int thisWordLen = thisword.length;
        // Bits of that beyond this set's words must all be clear
        for(int i = thisWordLen; i < n; i++)
        {
            if(otherword[i] != 0)
            {
                return false;
            }
        }
        for(int i = Math.min(thisWordLen, n) - 1; i >= 0; i--)
        {
            long otherBits = otherword[i];
            long thisBits = thisword[i];
            if((thisBits & otherBits) != otherBits)
            {
                return false;
            }
        }
        return true;
    }

    public void flip(int bitNum)
    {
        int wordNum = bitNum >>> 6;
        ensureCapacity(wordNum);
        words[wordNum] ^= 1L << (bitNum & 0x3f);
    }

    /**
     * Bits past the array read as clear rather than throwing.
     */
    public boolean get(int bitNum)
    {
        int wordNum = bitNum >>> 6;
        if(wordNum >= words.length)
        {
            return false;
        }
        return (words[wordNum] & 1L << (bitNum & 0x3f)) != 0;
    }

    @Override
    public int hashCode()
    {
        // Only hashes words up to the highest set bit, so trailing zero words do not change the
        // hash. This keeps it consistent with equals.
        long h = 0;
        int len = this.length();
        int word = len >>> 6;

        for(int i = 0; i <= word && i < words.length; i++)
        {
            long value = words[i];
            h = 127 * h + (int) (value ^ (value >>> 32));
        }
        return (int) h;
    }

    /**
     * Returns true only if the bit was set before the call. It never grows the array.
     */
    public boolean getAndClear(int bitNum)
    {
        int wordInx = bitNum >>> 6;
        if(wordInx >= words.length)
        {
            return false;
        }
        long orig = words[wordInx];
        words[wordInx] &= ~(1L << (bitNum & 0x3F));
        return words[wordInx] != orig;

    }

    /**
     * Returns true if the bit was already set, because the word is then unchanged. A long shift
     * uses only the low 6 bits of bitNum, so this matches masking with 0x3F.
     */
    public boolean getAndSet(int bitNum)
    {
        int wordNum = bitNum >>> 6;
        ensureCapacity(wordNum);
        long orig = words[wordNum];
        words[wordNum] |= (1L << bitNum);
        return words[wordNum] == orig;
    }

    public boolean isEmpty()
    {
        for(long l : words)
        {
            if(l != 0L)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the bit length.
     */
    public int length()
    {
        // Scans from the highest word and highest bit down. If only bit 70 is set, the result is
        // 64 + 6 + 1 = 71. An empty set gives 0.
        for(int index = words.length - 1; index >= 0; index--)
        {
            long current = words[index];
            if(current != 0)
            {
                for(int i = 63; i >= 0; i--)
                {
                    if((current & (1L << (i & 0x3F))) != 0)
                    {
                        return ((index << 6) + i + 1);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first bit that is not set to true at or after `index`. If no such bit exists, then the capacity in bits is
     * returned.
     */
    public int nextClearBit(int index)
    {
        long[] local_words = this.words;
        int num_words = local_words.length;
        // Only the first word scanned starts at index's bit offset; later words are checked from
        // bit 0.
        for(int i = index >>> 6; i < num_words; i++)
        {
            long word = local_words[i];
            int subIndex;
            for(subIndex = index & 0x3f; subIndex < 64; subIndex++)
            {
                if((word & (1L << (subIndex & 0x3F))) == 0)
                {
                    return (i << 6) + subIndex;
                }
            }
            while((++i) < num_words)
            {
                if(i == 0)
                {
                    return i << 6;
                }
                word = local_words[i];
                subIndex = 0;
                for(; subIndex < 64; subIndex++)
                {
                    if((word & (1L << (subIndex & 0x3F))) == 0)
                    {
                        return (i << 6) + subIndex;
                    }
                }
            }
        }

        return local_words.length << 6;
    }

    /**
     * Returns the index of the first bit that is set to true that occurs on or after the specified starting index. If no such bit exists
     * then -1 is returned.
     */
    public int nextSetBit(int index)
    {
        long[] local_words = this.words;
        int num_words = local_words.length;
        int i = index >>> 6;

        if(i >= num_words)
        {
            return -1;
        }

        long word = local_words[i];
        int subIndex;
        // An all-zero word cannot hold the answer, so the per-bit scan is skipped.
        if(word != 0)
        { // quick check if there are any bits at all.
            for(subIndex = index & 0x3f; subIndex < 64; subIndex++)
            {
                if((word & (1L << (subIndex & 0x3F))) != 0)
                {
                    return (i << 6) + subIndex;
                }
            }
        }

        while((++i) < num_words)
        {
            if(i == 0)
            {
                continue;
            }
            word = local_words[i];
            if(word != 0)
            {
                for(subIndex = 0; subIndex < 64; subIndex++)
                {
                    if((word & (1L << (subIndex & 0x3F))) != 0)
                    {
                        return (i << 6) + subIndex;
                    }
                }
            }
        }
        return -1;
    }

    public boolean isNotEmpty()
    {
        return !isEmpty();
    }

    /**
     * Returns the capacity in bits.
     */
    public int capacity()
    {
        // Always a multiple of 64, for example 2 words give 128.
        return words.length << 6;
    }

    public void or(LongBitSet other)
    {
        int smallestSize = Math.min(words.length, other.words.length);

        // Perform logical OR on common words
        for(int i = 0; i < smallestSize; i++)
        {
            words[i] |= other.words[i];
        }

        // Append any remaining words of other
        if(smallestSize < other.words.length)
        {
            // Grows the array to at least other's length so the extra words can be copied in.
            ensureCapacity(other.words.length);
            for(int i = smallestSize; i < other.words.length; i++)
            {
                words[i] = other.words[i];
            }
        }
    }

    public void set(int bitNum)
    {
        int wordNum = bitNum >>> 6;
        ensureCapacity(wordNum);
        words[wordNum] |= (1L << (bitNum & 0x3F));
    }

    public void xor(LongBitSet other)
    {
        int smallestSize = Math.min(words.length, other.words.length);

        // Perform logical XOR on elements in common
        for(int i = 0; i < smallestSize; i++)
        {
            words[i] ^= other.words[i];
        }

        // Append any remaining words of other
        if(smallestSize < other.words.length)
        {
            // Bits only other has are copied unchanged, since XOR with an absent word (0) leaves
            // them as they are.
            ensureCapacity(other.words.length);
            for(int i = smallestSize; i < other.words.length; i++)
            {
                words[i] = other.words[i];
            }
        }
    }
}
