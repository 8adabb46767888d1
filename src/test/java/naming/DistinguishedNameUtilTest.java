/*
 * Checks how attribute values are canonicalized (trimmed, lowercased, inner runs of spaces
 * collapsed, with a leading '#' read as hex DER) and how values are escaped for output or written
 * as hex DER.
 */
package naming;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERUTF8String;
import org.junit.Test;

public class DistinguishedNameUtilTest {

    @Test
    public void canonicalFormIsLowerCaseWithSingleSpaces() {
        assertEquals("acme labs", DistinguishedNameUtil.canonicalize("  ACME   Labs "));
        // '#' starts a hex DER value: UTF8String "AbC"
        assertEquals("abc", DistinguishedNameUtil.canonicalize("#0c03416243"));
    }

    @Test
    public void valuesAreEscapedOrWrittenAsHexDer() {
        assertEquals("a\\,b\\=c\\+d", DistinguishedNameUtil.escapeValue(new DERUTF8String("a,b=c+d")));
        // A leading '#' is escaped, since unescaped it would mark a hex DER value.
        assertEquals("\\#x", DistinguishedNameUtil.escapeValue(new DERUTF8String("#x")));
        // A value that is not a string is written as '#' followed by the hex of its DER encoding
        // instead of being escaped.
        assertEquals("#020105", DistinguishedNameUtil.escapeValue(new ASN1Integer(5)));
    }
}
