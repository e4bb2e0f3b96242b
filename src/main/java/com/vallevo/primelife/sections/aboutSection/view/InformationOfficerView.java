/*
 * View contract for the information-officer screen; it receives an untyped list to bind.
 */
package com.vallevo.primelife.sections.aboutSection.view;

import com.vallevo.primelife.base.BaseViewFragment;

import java.util.ArrayList;

public interface InformationOfficerView extends BaseViewFragment {
    public void setValueInAdapter(ArrayList arrayList);
}
