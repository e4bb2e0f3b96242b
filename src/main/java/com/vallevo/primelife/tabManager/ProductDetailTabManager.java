/*
 * Builds the five product-detail tabs: key features, policy requirements, benefits, riders and
 * premium calculator, each with an English and a Nepali title. The titles and ids are public, so
 * other code can reuse a label or match a selected tab's id.
 */
package com.vallevo.primelife.tabManager;

import com.vallevo.primelife.model.Tab;

import java.util.ArrayList;

public class ProductDetailTabManager implements TabManager {

    public static final String KEY_FEATURE_EN = "Key Features";
    public static final String POLICY_REQUIREMENT_EN = "Policy Requirements";
    public static final String BENIFITS_EN = "Benefits";
    public static final String RIDERS_EN = "Riders";
    public static final String PREMIUM_CALCULATOR_EN = "Premium Calculator";

    public static final String KEY_FEATURE_NEP = "प्रमुख  विशेषताहरु";
    public static final String POLICY_REQUIREMENT_NEP = "विशेषता";
    public static final String BENEFITS_NEP = "सुविधाहरु";
    public static final String RIDERS_NEP = "ऐछिक सुविधाहरु";
    public static final String PREMIUM_CALCULATOR_NEP = "प्रीमियम क्याल्कुलेटर";

    /**
     * Ids 101 to 104 run in sequence while the premium calculator uses 200; code that branches on
     * a tab must compare against these constants, not against list positions.
     */
    public static final int keyFeaturesId = 101;
    public static final int policyRequirementId = 102;
    public static final int benefitsId = 103;
    public static final int ridersId = 104;
    public static final int premiumCalculatorId = 200;


    @Override
    public ArrayList<Tab> getTabList() {
        // A new list is made on each call, and the tabs are added in display order.
        ArrayList<Tab> tabList = new ArrayList<>();

        tabList.add(new Tab(keyFeaturesId, KEY_FEATURE_EN, KEY_FEATURE_NEP));
        tabList.add(new Tab(policyRequirementId, POLICY_REQUIREMENT_EN, POLICY_REQUIREMENT_NEP));
        tabList.add(new Tab(benefitsId, BENIFITS_EN, BENEFITS_NEP));
        tabList.add(new Tab(ridersId, RIDERS_EN, RIDERS_NEP));
        tabList.add(new Tab(premiumCalculatorId, PREMIUM_CALCULATOR_EN, PREMIUM_CALCULATOR_NEP));


        return tabList;
    }
}
