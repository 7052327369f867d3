/*
 * Encodes a DefaultListSelectionModel. After the default statements it adds one single-index
 * addSelectionInterval statement for each selected index.
 */
package common;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;

import javax.swing.DefaultListSelectionModel;

final class ListSelectionPersistenceDelegate extends DefaultPersistenceDelegate {
    @Override
    protected final void initialize(Class type, Object oldInstance, Object newInstance, Encoder encoder) {
        super.initialize(type, oldInstance, newInstance, encoder);

        DefaultListSelectionModel model = (DefaultListSelectionModel)oldInstance;

        // Writing each index on its own keeps the gaps: selection {2,3,7} gives (2,2), (3,3),
        // (7,7).
        for (int index = model.getMinSelectionIndex(); index <= model.getMaxSelectionIndex(); index++)
            if (model.isSelectedIndex(index))
                encoder.writeStatement(new Statement(oldInstance, "addSelectionInterval", new Object[] { index, index }));
    }
}
