/*
 * Round-trips a list selection model through XMLEncoder and XMLDecoder with
 * ListSelectionPersistenceDelegate registered. Rows 1, 3 and 4 must come back selected, while the
 * gap at 2 and the edges 0 and 5 stay unselected.
 */
package common;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.DefaultListSelectionModel;

import org.junit.jupiter.api.Test;

class ListSelectionPersistenceDelegateTest {
    @Test
    void aSelectionWithGapsSurvivesEncodingAndDecoding() {
        DefaultListSelectionModel model = new DefaultListSelectionModel();
        model.addSelectionInterval(1, 1);
        model.addSelectionInterval(3, 4);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (XMLEncoder encoder = new XMLEncoder(bytes)) {
            // The delegate is set only on the encoder, since the decoder just replays the
            // statements that were written.
            encoder.setPersistenceDelegate(DefaultListSelectionModel.class, new ListSelectionPersistenceDelegate());
            encoder.writeObject(model);
        }
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(bytes.toByteArray()))) {
            DefaultListSelectionModel read = (DefaultListSelectionModel)decoder.readObject();
            assertTrue(read.isSelectedIndex(1));
            assertFalse(read.isSelectedIndex(2));
            assertTrue(read.isSelectedIndex(3) && read.isSelectedIndex(4));
            assertFalse(read.isSelectedIndex(0) || read.isSelectedIndex(5));
        }
    }
}
