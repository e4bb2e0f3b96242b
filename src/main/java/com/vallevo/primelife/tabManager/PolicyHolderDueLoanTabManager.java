/*
 * Supplies the tab list for a logged-in policy holder, which holds one tab: due installment, with
 * id 805 and an English title.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public class PolicyHolderDueLoanTabManager implements TabManager {

    private static final String DUE_INSTALLMENT = "Due Installment";
    private static final String LOAN_INSTALLMENT = "Loan Details";
    public static final int POLICY_HOLDER_LOGIN_DUE_INSTALLMENT_ID = 805;
    public static final int POLICY_HOLDER_LOGIN_LOAN_INSTALLMENT_ID = 806;

    @Override
    public ArrayList<Tab> getTabList() {
        ArrayList<Tab> tabList = new ArrayList<>();
        // An empty string is passed as the Nepali title.
        Tab dueInstallmentTab = new Tab(POLICY_HOLDER_LOGIN_DUE_INSTALLMENT_ID, DUE_INSTALLMENT,"");

        // The returned list has exactly one element.
        tabList.add(dueInstallmentTab);

        return tabList;
    }
}
