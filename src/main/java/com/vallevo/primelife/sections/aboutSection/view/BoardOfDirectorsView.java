/*
 * View contract for the board-of-directors screen; it receives the directors list to bind to its
 * adapter.
 */
package com.vallevo.primelife.sections.aboutSection.view;

import com.vallevo.primelife.base.BaseViewFragment;
import com.vallevo.primelife.model.Director;

import java.util.ArrayList;

public interface BoardOfDirectorsView extends BaseViewFragment {
    public void setDataInAdapter(ArrayList<Director> directorsData);
}
