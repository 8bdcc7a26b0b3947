package com.Bridazo.utility.duplicatecontactmanager;

import java.io.IOException;

/**
 * Static helper for standard Base64 with '=' padding. It only has static members, and the private
 * constructor keeps it from being created.
 */
public class Base64EnCoder {
    // Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] encodeTable = new char[64];

    // Mapping table from Base64 characters to 6-bit nibbles, -1 for invalid characters
    private static byte[] decodeTable;

    static {
        // fill encodeTable
        int i = 0;
        // The order of these loops fixes each character's index: 'A'-'Z' are 0-25, 'a'-'z' are
        // 26-51, '0'-'9' are 52-61, then '+' is 62 and '/' is 63. Reordering them changes every
        // encoded and decoded value.
        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1))
            encodeTable[i++] = c;
        for (char c = 'a'; c <= 'z'; c = (char) (c + 1))
            encodeTable[i++] = c;
        for (char c = '0'; c <= '9'; c = (char) (c + 1))
            encodeTable[i++] = c;
        encodeTable[i++] = '+';
        encodeTable[i++] = '/';

        // The table covers ASCII only, so decodeInPlace skips characters above 127 before indexing
        // it. 0xff stored as a byte reads as -1, which marks a character as invalid.
        decodeTable = new byte[128];
        // fill decodeTable
        for (i = 0; i < decodeTable.length; i++)
            decodeTable[i] = (byte) 0xff;

        // The table is built from encodeTable, so the two tables stay exact inverses.
        for (i = 0; i < 64; i++)
            decodeTable[encodeTable[i]] = (byte) i;

    }

    /**
     * Avoids instantiation of this class.
     */
    private Base64EnCoder() {

    }

    /**
     * Encodes the input as Base64 and appends it to a given {@link Appendable},
     * adding a line break after every lineLength characters.
     *
     * @param dest appendable to add Base64 output to
     * @param lineBreak sequence of characters to put after each full line
     */
    public static void mimeEncode(Appendable dest, byte[] bytes, int lineLength, String lineBreak) throws IOException {

        // length of data
        int length = bytes.length;

        // 24-bit buffer
        int buffer = 0;

        // number of bits in buffer
        int bufferBits = 0;

        // line length counter
        int lineCount = 0;

        // Each byte goes into the low end of the buffer. Three bytes make 24 bits, which split
        // into four 6-bit indices. Example: 0x4D, 0x61, 0x6E give 0x4D616E, then indices 19, 22,
        // 5, 46, which is "TWFu".
        for (int index = 0; index < length; index++) {
            // append 8 bit
            buffer <<= 8;
            // The mask stops a negative byte from sign-extending into bits above 7.
            buffer |= (bytes[index] & 0xFF);
            bufferBits += 8;

            if (bufferBits == 24) {
                // lineLength must be positive, because a zero here throws ArithmeticException from
                // the modulo. A break is written after every lineLength output characters, counted
                // across groups.
                for (int quad = 0; quad < 4; quad++) {

                    // decode 6-Bit chunk and output as character
                    dest.append(encodeTable[(buffer >>> 18) & 0x3F]);

                    // remove decoded character from buffer
                    buffer <<= 6;

                    // increment line counter
                    lineCount++;

                    // check if we have to and may add a line break
                    if (lineCount % lineLength == 0)
                        dest.append(lineBreak);
                }

                // reset buffer
                buffer = 0;
                bufferBits = 0;
            }
        }

        // decode remaining bytes in buffer (0, 1 or 2)
        int padding = (3 - (bufferBits / 8)) % 3;
        // The remaining bytes sit at the low end; moved to the top, where the loop reads chunks.
        buffer <<= 24 - bufferBits;

        // decode into 6-Bit chunks
        while (bufferBits > 0) {
            // decode one chunk
            dest.append(encodeTable[(buffer >>> 18) & 0x3F]);

            // remove decoded character from buffer
            buffer <<= 6;

            // decrease remaining bits by 6
            bufferBits -= 6;

            // increment line counter
            lineCount++;

            // check if we have to and may add a line break
            if (lineCount % lineLength == 0)
                dest.append(lineBreak);
        }

        // add padding characters if needed
        while (padding-- > 0)
            // add padding character
            dest.append('=');
    }

    /**
     * Decodes Base64 characters in place and removes padding bytes.
     *
     * @param byteStack characters to process
     * @return length of decoded bytes
     */
    public static int decodeInPlace(StringBuffer byteStack) {

        // length of stack
        int stackLength = byteStack.length();

        // stack index
        int stackIndex = 0;

        // number of padding characters
        int padding = 0;

        // 24-bit buffer
        int buffer = 0;

        // number of bits in buffer
        int bufferSize = 0;

        // Output bytes go back into the same buffer at stackIndex, one byte per char (0-255).
        // stackIndex never gets ahead of index, so unread input is never overwritten. Characters
        // after the last complete group of four are dropped.
        for (int index = 0; index < stackLength; index++) {

            // byte to decode
            char currentChar = byteStack.charAt(index);

            // discard common newline chars
            if (currentChar == '\n' || currentChar == '\r' || currentChar == ' ' || currentChar == '\t')
                continue;

            // count padding characters
            else if (currentChar == '=') {
                // Each '=' decodes as zero bits and removes one byte from the current group's
                // output. Example: "TQ==" gives 24 bits, minus 2*8, which leaves one byte, 0x4D.
                padding++;

                // replace padding character with base 64 zero
                currentChar = 'A';
            }

            // valid character withing right range?
            if (currentChar > 127)
                continue;

            // decode into 6-Bit chunk
            byte decodedChar = decodeTable[currentChar];

            // is character valid?
            if (decodedChar < 0)
                continue;

            // append 6-Bit chunk to buffer
            buffer <<= 6;
            // decodedChar is 0-63 here, so the OR cannot set sign bits.
            buffer |= decodedChar;
            bufferSize += 6;

            // buffer filled?
            if (bufferSize == 24) {

                // compute bits to decode
                bufferSize -= padding * 8;

                // decode chunks
                while (bufferSize > 0) {
                    // decode and output as byte
                    byteStack.setCharAt(stackIndex, (char) ((buffer >>> 16) & 0xFF));

                    // decrease buffer to avoid redecoding
                    buffer <<= 8;

                    // decrease size to avoid redecoding
                    bufferSize -= 8;

                    // next stack position
                    stackIndex++;
                }

                // reset
                padding = 0;
                // The inner loop has already brought bufferSize back to 0. The buffer still holds
                // shifted-up bits and needs clearing.
                buffer = 0;
            }
        }

        // correct length (remove padding bytes)
        byteStack.setLength(stackIndex);

        // return decoded length
        return stackIndex;
    }
}
