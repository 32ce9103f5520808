/*
 * Collects a table's indexes and returns them in Index natural order, sorting the stored list in
 * place when it is read.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains the indexes of a table.
 */
public class TableIndexes implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private boolean sorted = false;
    private List<Index> indexes = new ArrayList<>();
    
    public void add(Index ix) {
        this.indexes.add(ix);
        this.sorted = false;
    }
    
    /**
     * Returns the live backing list, not a copy, so changes made by callers affect later reads.
     */
    public List<Index> getList() {
        if (!sorted) {
            Collections.sort(indexes);
        }
        return indexes;
    }

}
