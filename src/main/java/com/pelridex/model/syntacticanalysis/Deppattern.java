/*
 * Holds a lang string and a list of DepTable objects; the list stays null until set and is stored
 * as given, not copied.
 */
package com.pelridex.model.syntacticanalysis;

import java.util.List;

/**
 * One dependency table per sentence.
 */
public class Deppattern {

    private String lang;
    private List<DepTable> depTables;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<DepTable> getDepTables() {
        return depTables;
    }

    public void setDepTables(List<DepTable> depTables) {
        this.depTables = depTables;
    }

}
