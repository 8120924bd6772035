/*
 * Reads every public field of Dimen by reflection and checks that each holds an id whose upper 16
 * bits are 0x7f07, that no id repeats, and that there are exactly 326.
 */
package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class DimenTest {

    @Test
    public void everyIdIsADistinctDimenId() throws IllegalAccessException {
        Set<Integer> ids = new HashSet<>();
        for (Field field : Dimen.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), 0x7f07, id >>> 16);
            assertTrue(field.getName(), ids.add(id));
        }
        assertEquals(326, ids.size());
    }
}
