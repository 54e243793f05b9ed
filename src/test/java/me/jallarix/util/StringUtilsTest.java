/*
 * Pins isEmptyOrNull: the text "NULL" and a null reference count as empty, while whitespace-only
 * text does not.
 */
package me.jallarix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void nullTextCountsAsEmptyButBlanksDoNot() {
        assertTrue(StringUtils.isEmptyOrNull("NULL"));
        assertTrue(StringUtils.isEmptyOrNull(null));
        assertFalse(StringUtils.isEmptyOrNull("  "));
    }

}
