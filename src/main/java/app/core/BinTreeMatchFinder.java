/*
 * Finds earlier occurrences of the bytes at the current window position and reports their lengths
 * and distances. It keeps past positions in a binary tree ordered by their following bytes, stored
 * in a cyclic array, and uses hash tables of head positions to find where to start. setLevel picks
 * the hashing mode, setup sizes the window, tree and hash arrays, and reset clears the heads. Each
 * getMatches call hashes the next bytes, walks and reorders the tree to insert the current
 * position while collecting ever-longer matches, and then advances one byte; skipBytes inserts
 * positions the same way without reporting. moveWindow keeps cyclicPos in step with the window and
 * rebases every stored position once pos grows large.
 */
package app.core;

import java.io.IOException;

public class BinTreeMatchFinder extends SlidingWindowBuffer {
   static final int LEVEL_MIN = 1;
   static final int WINDOW_MIN = 1024;
   static final int LEVEL_NONE = 0;
   static final int MAX_DICT_SIZE = 1073741823;
   static final int HASH_SIZE_2 = 1024;
   static final int HASH_SIZE_3 = 65536;
   static final int HASH_SIZE_4 = 65536;
   /**
    * Filled once by the static block and indexed by byte values to spread bits in the multi-head
    * hashes.
    */
   private static final int[] CRC_TABLE = new int[256];
   /**
    * Two links per cyclic slot: [2*slot] leads to candidates whose bytes compare smaller, and
    * [2*slot+1] to those that compare larger; 0 means no link.
    */
   int[] tree;
   /**
    * In multi-head mode this holds 1024 two-byte heads, then 65536 three-byte heads, then the main
    * heads from hashOffset; otherwise it holds 65536 heads from index 0. Each entry is the last
    * position seen with that hash.
    */
   int[] hash;
   /**
    * historySize + 1: the number of tree slots, and also how far back a candidate may lie.
    */
   int cyclicSize = 0;
   /**
    * Tree slot of the current position; it is stepped on each moveWindow and wraps to 0 at
    * cyclicSize.
    */
   int cyclicPos;
   int matchLen;
   /**
    * Maximum number of tree nodes visited per position; setup sets it to 16 + matchMaxLen / 2.
    */
   int cutValue = 255;
   int hashMask;
   int hashSizeTotal = 0;
   boolean btMode = true;
   int matchStart = 0;
   /**
    * Fewest bytes that must remain before the end of the stream for a position to be hashed.
    */
   int minLen = 4;
   /**
    * Start of the main heads: past the 1024 + 65536 short heads in multi-head mode, and 0
    * otherwise.
    */
   int hashOffset = 65536 + 1024;

   static {
      // Each entry is i shifted right eight times, XORed with the constant whenever the bit
      // shifted out is 1.
      for (int i = 0; i < 256; i++) {
         int r = i;
         for (int bit = 0; bit < 8; bit++) {
            int j = r & 1;
            r >>>= 1;
            if (j != 0) {
               r ^= -306674912;
            }
         }

         CRC_TABLE[i] = r;
      }

   }

   @Override
   public void reset() throws IOException {
      super.reset();

      // Clearing every head means no earlier position can be reached, because tree walks only
      // start from a head.
      for (int i = 0; i < this.hashSizeTotal; i++) {
         this.hash[i] = 0;
      }

      this.cyclicPos = 0;
      this.reduceOffsets(-1);
   }

   @Override
   public void moveWindow() throws IOException {
      // Wraps at cyclicSize, so a slot is reused exactly cyclicSize positions after it was
      // written.
      if (++this.cyclicPos >= this.cyclicSize) {
         this.cyclicPos = 0;
      }

      super.moveWindow();
      // Once pos reaches 1073741823, the same value as MAX_DICT_SIZE, slideWindow rebases all
      // stored positions.
      if (this.pos == 1073741823) {
         this.slideWindow();
      }
   }

   public boolean setup(int historySize, int keepAddBufferBefore, int matchMaxLen, int keepAddBufferAfter) {
      // A history above 1073741567 is refused with false before anything is allocated.
      if (historySize > 1073741567) {
         return false;
      } else {
         // For example, matchMaxLen 273 gives 16 + 136 = 152.
         this.cutValue = 16 + (matchMaxLen >> 1);
         int windowReservSize = (historySize + keepAddBufferBefore + matchMaxLen + keepAddBufferAfter) / 2 + 256;
         super.create(historySize + keepAddBufferBefore, matchMaxLen + keepAddBufferAfter, windowReservSize);
         this.matchLen = matchMaxLen;
         // The tree is reallocated only when this size changes, so calling setup again with the
         // same history reuses it.
         int cyclicPosSize = historySize + 1;
         if (this.cyclicSize != cyclicPosSize) {
            this.cyclicSize = cyclicPosSize;
            this.tree = new int[this.cyclicSize * 2];
         }

         int hs = 65536;
         // Reads btMode and hashOffset, so setLevel has to be called before setup.
         if (this.btMode) {
            // Fills the bits below the top bit of historySize - 1, halves the result and forces at
            // least 16 bits. For example, 4194304 gives 4194303, then 2097151, which becomes the
            // mask; the total is then 2097152 + 66560 = 2163712.
            hs = historySize - 1;
            hs |= hs >> 1;
            hs |= hs >> 2;
            hs |= hs >> 4;
            hs |= hs >> 8;
            hs >>= 1;
            hs |= 65535;
            // Halves once more when the mask would exceed 16777216.
            if (hs > 16777216) {
               hs >>= 1;
            }

            this.hashMask = hs;
            ++hs;
            hs += this.hashOffset;
         }

         // The array is reallocated only when the total size changes.
         if (hs != this.hashSizeTotal) {
            this.hashSizeTotal = hs;
            this.hash = new int[this.hashSizeTotal];
         }

         return true;
      }
   }

   /**
    * Writes (length, distance - 1) pairs into matches with strictly increasing lengths and returns
    * the number of ints written, which is twice the pair count. Unless too few bytes remain, it
    * inserts the current position into the tree; either way the window advances by one.
    */
   public int getMatches(int[] matches) throws IOException {
      int matchMaxLen = this.matchLen;
      int windowFreeSize = this.streamPos;
      int pos = this.pos;
      // Near the end of the data the longest match is cut to the bytes available; if that is below
      // minLen, the position is stepped over without hashing and 0 is returned.
      if (pos + matchMaxLen > windowFreeSize) {
         matchMaxLen = windowFreeSize - pos;
         if (matchMaxLen < this.minLen) {
            this.moveWindow();
            return 0;
         }
      }

      int keepAddBufferBefore = this.cyclicSize;
      int matchMinPos;
      // Candidates at or before matchMinPos lie outside the history: pos 5000 with cyclicSize 4097
      // gives 903.
      if (pos > keepAddBufferBefore) {
         matchMinPos = pos - keepAddBufferBefore;
      } else {
         matchMinPos = 0;
      }

      int curByteOffset = this.bufferOffset + pos;
      int hashValue;
      int hash2Value = 0;
      int hash3Value = 0;
      if (this.btMode) {
         // 2-, 3- and 4-byte hashes of the current position
         int u2 = CRC_TABLE[this.buffer[curByteOffset] & 0xFF] ^ this.buffer[curByteOffset + 1] & 255;
         // The low 10 bits index the two-byte heads and the low 16 bits index the three-byte
         // heads, which start at 1024.
         hash2Value = u2 & 1023;
         u2 ^= (this.buffer[curByteOffset + 2] & 255) << 8;
         hash3Value = u2 & '\uffff';
         u2 ^= CRC_TABLE[this.buffer[curByteOffset + 3] & 255] << 5;
         hashValue = u2 & this.hashMask;
      } else {
         // The first two bytes themselves form the index, so every candidate from this head shares
         // them; that is why matchStart is 2 in this mode.
         int v1 = this.buffer[curByteOffset] & 255;
         int v2 = this.buffer[curByteOffset + 1] & 255;
         hashValue = v1 ^ v2 << 8;
      }

      int curMatch = this.hash[this.hashOffset + hashValue];
      int maxLen = 1;
      int lenLimit = 0;
      if (this.btMode) {
         // The old short heads are read before being overwritten with pos.
         int curMatch2 = this.hash[hash2Value];
         int curMatch3 = this.hash[1024 + hash3Value];
         this.hash[hash2Value] = pos;
         this.hash[hash3Value + 1024] = pos;
         // A short candidate counts only if it lies inside the history and its first byte matches.
         if (curMatch2 > matchMinPos && this.buffer[this.bufferOffset + curMatch2] == this.buffer[curByteOffset]) {
            matches[lenLimit++] = 2;
            matches[lenLimit++] = pos - curMatch2 - 1;
            maxLen = 2;
         }

         if (curMatch3 > matchMinPos && this.buffer[this.bufferOffset + curMatch3] == this.buffer[curByteOffset]) {
            // When the length-3 candidate is the same position as the length-2 one, the length-2
            // pair is dropped, leaving one pair per position.
            if (curMatch3 == curMatch2) {
               lenLimit -= 2;
            }

            matches[lenLimit++] = 3;
            matches[lenLimit++] = pos - curMatch3 - 1;
            curMatch2 = curMatch3;
            maxLen = 3;
         }

         // If the latest short candidate is also the main head, its pair is dropped and maxLen is
         // reset, because the tree walk starts at that position and records its real length.
         if (lenLimit != 0 && curMatch2 == curMatch) {
            lenLimit -= 2;
            maxLen = 1;
         }
      }

      this.hash[hashValue + this.hashOffset] = pos;
      // The current slot becomes the new root; its two links are filled as the walk finds where
      // each candidate falls.
      int ptr0 = (this.cyclicPos << 1) + 1;
      int ptr1 = (this.cyclicPos << 1) + 0;
      int len0 = this.matchStart;
      // In two-byte mode a candidate whose third byte differs still shares two bytes. It is
      // recorded here because the walk below only reports lengths above maxLen.
      if (len0 != 0 && curMatch > matchMinPos && this.buffer[this.bufferOffset + curMatch + len0] != this.buffer[curByteOffset + len0]) {
         matches[lenLimit++] = len0;
         matches[lenLimit++] = pos - curMatch - 1;
         maxLen = len0;
      }

      int len1 = len0;
      int count = this.cutValue;

      while(true) {
         if (curMatch > matchMinPos && count-- != 0) {
            int delta = this.pos - curMatch;
            // The candidate's slot lies delta slots behind the current one, wrapping: cyclicPos 3,
            // delta 10 and cyclicSize 4097 give slot 4090, stored doubled as 8180.
            int cyclicPos = (delta <= this.cyclicPos ? this.cyclicPos - delta : this.cyclicPos - delta + this.cyclicSize) << 1;
            int pby1 = this.bufferOffset + curMatch;
            // len0 and len1 are the prefixes already shared with the bounds on each side, so every
            // node below shares at least the smaller of them and the comparison can start there.
            int len = Math.min(len0, len1);
            if (this.buffer[pby1 + len] == this.buffer[curByteOffset + len]) {
               ++len;

               while(len != matchMaxLen && this.buffer[pby1 + len] == this.buffer[curByteOffset + len]) {
                  ++len;
               }

               if (maxLen < len) {
                  maxLen = len;
                  matches[lenLimit++] = len;
                  // Distances are stored minus one: pos 5000 and curMatch 4990 give 9.
                  matches[lenLimit++] = delta - 1;
                  // A full-length match takes the candidate's place: its two links become the
                  // current node's open links, and the candidate drops out of the tree.
                  if (len == matchMaxLen) {
                     this.tree[ptr1] = this.tree[cyclicPos];
                     this.tree[ptr0] = this.tree[cyclicPos + 1];
                     break;
                  }
               }
            }

            // Bytes are compared unsigned. A smaller candidate is hung on the open smaller-side
            // link, and the walk continues into its larger child; otherwise the same happens on
            // the larger side.
            if ((this.buffer[pby1 + len] & 255) < (this.buffer[curByteOffset + len] & 255)) {
               this.tree[ptr1] = curMatch;
               ptr1 = cyclicPos + 1;
               curMatch = this.tree[ptr1];
               len1 = len;
               continue;
            }

            this.tree[ptr0] = curMatch;
            ptr0 = cyclicPos;
            curMatch = this.tree[cyclicPos];
            len0 = len;
            continue;
         }

         // When candidates or steps run out, both open links are closed with 0.
         this.tree[ptr1] = 0;
         this.tree[ptr0] = 0;
         break;
      }

      this.moveWindow();
      return lenLimit;
   }

   public void slideWindow() {
      // Subtracting pos - cyclicSize leaves every position outside the history at 0, which marks
      // it empty.
      int subValue = this.pos - this.cyclicSize;
      this.normalize(this.tree, this.cyclicSize * 2, subValue);
      this.normalize(this.hash, this.hashSizeTotal, subValue);
      this.reduceOffsets(subValue);
   }

   /**
    * For example, subValue 1000 turns 1500 into 500 and 900 into 0; 0 never passes the curMatch >
    * matchMinPos test.
    */
   public void normalize(int[] tree2, int count, int subValue) {
      for(int i = 0; i < count; ++i) {
         int value = tree2[i];
         tree2[i] = value <= subValue ? 0 : value - subValue;
      }

   }

   public void setCutValue(int cutValue) {
      // Replaces the value setup derives, so it holds only if called after setup.
      this.cutValue = cutValue;
   }

   public void setLevel(int level) {
      // Levels above 2 use the three-head hashing and need 4 bytes per position; lower levels hash
      // two bytes directly, start comparisons at offset 2 and need 3.
      this.btMode = level > 2;
      if (this.btMode) {
         this.matchStart = 0;
         this.minLen = 4;
         this.hashOffset = 65536 + 1024;
      } else {
         this.matchStart = 2;
         this.minLen = 3;
         this.hashOffset = 0;
      }

   }

   /**
    * Inserts each of numBytes positions into the heads and tree as getMatches does, but records no
    * matches.
    */
   public void skipBytes(int numBytes) throws IOException {
      int distLimit = this.minLen;

      do {
         int matchMaxLen = this.matchLen;
         int windowFreeSize = this.streamPos;
         int curByteOffset = this.pos;
         // A position with fewer than minLen bytes left is only stepped over; continue jumps to
         // the loop test, so it still counts toward numBytes.
         if (curByteOffset + matchMaxLen > windowFreeSize) {
            matchMaxLen = windowFreeSize - curByteOffset;
            if (matchMaxLen < distLimit) {
               this.moveWindow();
               continue;
            }
         }

         int keepAddBufferBefore = this.cyclicSize;
         int matchMinPos;
         if (curByteOffset > keepAddBufferBefore) {
            matchMinPos = curByteOffset - keepAddBufferBefore;
         } else {
            matchMinPos = 0;
         }

         int curByteOffset2 = this.bufferOffset + curByteOffset;
         int hashValue;
         if (this.btMode) {
            int u2 = CRC_TABLE[this.buffer[curByteOffset2] & 0xFF] ^ this.buffer[curByteOffset2 + 1] & 255;
            // The short heads are simply overwritten, because no short matches are reported here.
            this.hash[u2 & 1023] = curByteOffset;
            u2 ^= (this.buffer[curByteOffset2 + 2] & 255) << 8;
            this.hash[(u2 & '\uffff') + 1024] = curByteOffset;
            u2 ^= CRC_TABLE[this.buffer[curByteOffset2 + 3] & 255] << 5;
            hashValue = u2 & this.hashMask;
         } else {
            int v1 = this.buffer[curByteOffset2] & 255;
            int v2 = this.buffer[curByteOffset2 + 1] & 255;
            hashValue = v1 ^ v2 << 8;
         }

         int curMatch = this.hash[this.hashOffset + hashValue];
         this.hash[this.hashOffset + hashValue] = curByteOffset;
         int ptr0 = (this.cyclicPos << 1) + 1;
         int ptr1 = (this.cyclicPos << 1) + 0;
         int len0 = this.matchStart;
         int len1 = len0;
         int count = this.cutValue;

         while(true) {
            if (curMatch > matchMinPos && count-- != 0) {
               int delta = this.pos - curMatch;
               int cyclicPos = (delta <= this.cyclicPos ? this.cyclicPos - delta : this.cyclicPos - delta + this.cyclicSize) << 1;
               int pby1 = this.bufferOffset + curMatch;
               int len = Math.min(len0, len1);
               if (this.buffer[pby1 + len] == this.buffer[curByteOffset2 + len]) {
                  ++len;

                  while(len != matchMaxLen && this.buffer[pby1 + len] == this.buffer[curByteOffset2 + len]) {
                     ++len;
                  }

                  // With nothing to record, a full-length match just takes over the candidate's
                  // links and ends the walk.
                  if (len == matchMaxLen) {
                     this.tree[ptr1] = this.tree[cyclicPos];
                     this.tree[ptr0] = this.tree[cyclicPos + 1];
                     break;
                  }
               }

               if ((this.buffer[pby1 + len] & 255) < (this.buffer[curByteOffset2 + len] & 255)) {
                  this.tree[ptr1] = curMatch;
                  ptr1 = cyclicPos + 1;
                  curMatch = this.tree[ptr1];
                  len1 = len;
                  continue;
               }

               this.tree[ptr0] = curMatch;
               ptr0 = cyclicPos;
               curMatch = this.tree[cyclicPos];
               len0 = len;
               continue;
            }

            this.tree[ptr1] = 0;
            this.tree[ptr0] = 0;
            break;
         }

         this.moveWindow();
      } while(--numBytes != 0);

   }
}
