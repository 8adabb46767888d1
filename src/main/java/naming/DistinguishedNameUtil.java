/*
 * Builds and compares string forms of X.500 name attributes with Bouncy Castle. appendAttribute
 * writes "type=value", taking the type's display name from a lookup table or falling back to its
 * dotted OID, and escapeValue produces the escaped value. canonicalize gives a comparison form: it
 * lowercases and trims, replaces '#'-hex values with their decoded string, and collapses runs of
 * spaces.
 */
package naming;

import java.io.IOException;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1UniversalString;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

public abstract class DistinguishedNameUtil {
    public static void appendAttribute(StringBuffer stringBuffer, AttributeTypeAndValue attribute, Hashtable hashtable) {
        // The table is keyed by the attribute's type object; when it has no entry, the dotted
        // identifier from getId is written instead.
        String typeName = (String) hashtable.get(attribute.getType());
        if (typeName != null) {
            stringBuffer.append(typeName);
        } else {
            stringBuffer.append(attribute.getType().getId());
        }
        stringBuffer.append('=');
        stringBuffer.append(escapeValue(attribute.getValue()));
    }

    public static String bytesToString(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i != length; i++) {
            // Masking with 255 maps each byte to a char from 0 to 255 rather than a negative
            // value; the callers here pass hex-encoded bytes, which are ASCII.
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }

    /**
     * Example: "  Foo   Bar " trims to "Foo   Bar", lowercases to "foo   bar" and compacts to "foo
     * bar". A '#' value that does not decode to an ASN1String keeps its lowercased hex text.
     */
    public static String canonicalize(String text) {
        String value = Strings.toLowerCase(text.trim());
        if (value.length() > 0 && value.charAt(0) == '#') {
            ASN1Primitive encoded = parseEncodedName(value);
            if (encoded instanceof ASN1String) {
                value = Strings.toLowerCase(((ASN1String) encoded).getString().trim());
            }
        }
        return compactSpaces(value);
    }

    public static ASN1Primitive parseEncodedName(String text) {
        try {
            // substring(1) drops the leading '#' before hex-decoding, and an IOException from
            // parsing becomes an IllegalStateException.
            return ASN1Primitive.fromByteArray(Hex.decode(text.substring(1)));
        } catch (IOException e) {
            throw new IllegalStateException("unknown encoding in name: " + e);
        }
    }

    /**
     * A character is dropped only when both it and the previous character are ' ', so "a   b"
     * becomes "a b"; tabs are untouched, and an empty input returns "".
     */
    public static String compactSpaces(String text) {
        StringBuffer stringBuffer = new StringBuffer();
        if (text.length() != 0) {
            char previous = text.charAt(0);
            stringBuffer.append(previous);
            int i = 1;
            while (i < text.length()) {
                char current = text.charAt(i);
                if (previous != ' ' || current != ' ') {
                    stringBuffer.append(current);
                }
                i++;
                previous = current;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * String values, except universal strings, are written as text, with a leading '#' written as "\#". Any
     * other value becomes '#' followed by its DER encoding in hex.
     */
    public static String escapeValue(ASN1Encodable value) {
        StringBuffer stringBuffer = new StringBuffer();
        if ((value instanceof ASN1String) && !(value instanceof ASN1UniversalString)) {
            String string = ((ASN1String) value).getString();
            if (string.length() <= 0 || string.charAt(0) != '#') {
                stringBuffer.append(string);
            } else {
                stringBuffer.append("\\" + string);
            }
        } else {
            try {
                stringBuffer.append("#" + bytesToString(Hex.encode(value.toASN1Primitive().getEncoded(ASN1Encoding.DER))));
            } catch (IOException e) {
                throw new IllegalStateException("no DER encoding for value: " + e);
            }
        }
        // When the value starts with the "\#" written above, escaping starts at index 2 so that
        // backslash is not escaped again; a hex form starts with '#', which is not a special
        // character.
        int length = stringBuffer.length();
        int i = 2;
        if (stringBuffer.length() < 2 || stringBuffer.charAt(0) != '\\' || stringBuffer.charAt(1) != '#') {
            i = 0;
        }
        // Each special character gets a backslash inserted before it, and i and length both
        // advance so the loop skips the inserted backslash: "a,b" becomes "a\,b".
        while (i != length) {
            if (stringBuffer.charAt(i) == ',' || stringBuffer.charAt(i) == '\"' || stringBuffer.charAt(i) == '\\' || stringBuffer.charAt(i) == '+' || stringBuffer.charAt(i) == '=' || stringBuffer.charAt(i) == '<' || stringBuffer.charAt(i) == '>' || stringBuffer.charAt(i) == ';') {
                stringBuffer.insert(i, "\\");
                i++;
                length++;
            }
            i++;
        }
        return stringBuffer.toString();
    }
}
