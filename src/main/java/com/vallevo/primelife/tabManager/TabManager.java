/*
 * Each implementation returns the ordered tab list for one screen.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public interface TabManager {
    ArrayList<Tab> getTabList();
}
