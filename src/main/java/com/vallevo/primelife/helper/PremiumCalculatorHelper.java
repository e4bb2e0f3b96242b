/*
 * Turns a product, a company-level discount and a list of base premium rates into payment options,
 * each with a net premium and a discount amount, and delivers them through a callback. The
 * constructor runs the whole calculation at once. Each rate is reduced by the company discount and
 * scaled by the sum assured per thousand. It is then either handled as one custom frequency, with
 * special tier rules for code "PSL", or split over every listed payment frequency. Rider premiums
 * are added before final rounding, and results are sorted from highest to lowest payment before
 * onSuccess; an empty result calls onError instead.
 */
package com.vallevo.primelife.helper;

import android.util.Log;

import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.model.CalulatedValue;
import com.vallevo.primelife.model.Discount;
import com.vallevo.primelife.model.PaymentFrequency;
import com.vallevo.primelife.model.PremiumRate;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Percentages and flat rates are mixed here: company and PSL rate discounts are subtracted as
 * absolute amounts from the rate per thousand, while frequency discounts are taken as percentages
 * of the premium.
 */
public class PremiumCalculatorHelper {
    /**
     * Holds one entry per computed payment option; it is sorted and reversed in place, and the
     * same list object is passed to onSuccess.
     */
    ArrayList<CalulatedValue> calculatedValueArray = new ArrayList<>();
    /**
     * Raw type; receives either the sorted list or a NoDataException.
     */
    Callback response;

    public PremiumCalculatorHelper(Product product, Discount noCompanyDiscount, ArrayList<PremiumRate> premiumRates, Callback<ArrayList<CalulatedValue>> response) {
        this.response = response;
        // All work happens inside the constructor, so the callback has already fired, possibly
        // with onError, by the time new returns.
        startCalculation(product,noCompanyDiscount,premiumRates);

    }

    private void startCalculation(Product product, Discount noCompanyDiscount, ArrayList<PremiumRate> premiumRates) {
        for (PremiumRate premiumRate : premiumRates) {
            // Rate per thousand after the company discount, e.g. rate 30.0 with discount 2.0 gives
            // 28.0; a null discount leaves 30.0.
            double premiumRateDiscounted=getDiscountOnPremiumRate(premiumRate.getRate(),noCompanyDiscount);
            // Base premium for the whole sum assured, rounded once here: 28.0 × (500000 / 1000 =
            // 500) = 14000.0.
            double premiumAmtApplicableSA=Utility.roundup(premiumRateDiscounted*getApplicableSumAssuredPerThousand(product.getSumAssured() ));
            // A custom-frequency product yields one result per rate, built from that rate's custom
            // frequency; otherwise one result is produced per PaymentFrequency of the rate.
            if(product.isCustomFrequency()){
                // The rider total is computed per rate because percent-based riders scale with
                // this rate's value.
                double riderSumCustom=getTotalRiderForCustom(product,premiumRate);

                // The code compare is case-insensitive; PSL ignores noCompanyDiscount and
                // premiumAmtApplicableSA and recomputes from the raw rate with its own tiers.
                if (product.getProductCode().equalsIgnoreCase("PSL")) {
                    // PSL: rate discount and extra discount depend on term, payment frequency and sum assured
                    double totDisc = 0.0;
                    // Stays null, meaning no rate reduction, for any term other than 12 or 15, any
                    // frequency number not listed below, or a sum assured under 200000; totDisc
                    // then stays 0 too.
                    Discount discount =null;
                    if(product.getTerm()==12){
                        // The frequency number is the last run of digits in the frequency name, or
                        // 1 if there is none, so a name with no digits lands in this first branch.
                        if (paymentFreqParser(premiumRate.getPaymentFrequencyCustom().getPaymentFreq()) == 1) {
                            if (product.getSumAssured() >= 200000 && product.getSumAssured() < 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(4.0);
                            } else if (product.getSumAssured() >= 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(8.0);
                            }
                            // For frequency 1 only the rate is reduced (4.0 or 8.0 per thousand);
                            // no percentage is taken from the premium.
                            totDisc = 0;
                        } else if (paymentFreqParser(premiumRate.getPaymentFrequencyCustom().getPaymentFreq()) == 6) {
                            // For frequency 6 the rate drops by 1.0 or 1.5 by sum assured band,
                            // and a further 1.5 percent is taken from the premium.
                            if (product.getSumAssured() >= 200000 && product.getSumAssured() < 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.0);
                                totDisc = 1.5;
                            } else if (product.getSumAssured() >= 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.5);
                                totDisc = 1.5;
                            }
                        }
                    }else if(product.getTerm()==15){
                        // Term 15 uses the same tiers as term 12 and also applies the frequency-6
                        // values to frequency 8.
                        if (paymentFreqParser(premiumRate.getPaymentFrequencyCustom().getPaymentFreq()) == 1) {
                            if (product.getSumAssured() >= 200000 && product.getSumAssured() < 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(4.0);
                            } else if (product.getSumAssured() >= 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(8.0);
                            }
                            totDisc = 0;
                        } else if (paymentFreqParser(premiumRate.getPaymentFrequencyCustom().getPaymentFreq()) == 6) {
                            if (product.getSumAssured() >= 200000 && product.getSumAssured() < 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.0);
                                totDisc = 1.5;
                            } else if (product.getSumAssured() >= 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.5);
                                totDisc = 1.5;
                            }
                        }
                        else if(paymentFreqParser(premiumRate.getPaymentFrequencyCustom().getPaymentFreq()) == 8){
                            if (product.getSumAssured() >= 200000 && product.getSumAssured() < 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.0);
                                totDisc = 1.5;
                            } else if (product.getSumAssured() >= 500000) {
                                discount = new Discount();
                                discount.setDiscountRate(1.5);
                                totDisc = 1.5;
                            }
                        }
                    }


                    // Example: rate 30.0, term 12, frequency 6, sum assured 500000 gives 30.0 −
                    // 1.5 = 28.5, times 500 = 14250.0.
                    double discountRate3=getDiscountOnPremiumRate(premiumRate.getRate(),discount);
                    double premiumAmtApplicableSASpecial = Utility.roundup(discountRate3 * getApplicableSumAssuredPerThousand(product.getSumAssured()));
                    // Continuing the example: 1.5 percent of 14250.0 is 213.75, leaving 14036.25
                    // before the rider total is added and the sum is rounded.
                    Double premiumNetDisc = getDiscountedValue(premiumAmtApplicableSASpecial, getDiscountAmount(totDisc, premiumAmtApplicableSASpecial)) + riderSumCustom;
                    Double finalNetAmount = Utility.roundup(premiumNetDisc);
                    CalulatedValue calculatedValueModel = new CalulatedValue();
                    if (totDisc != 0) {
                        // The recorded discount is rebuilt from the unrounded discounted rate,
                        // 1.5/100 × 28.5 × 500 = 213.75, and covers only the percentage part, not
                        // the rate reduction.
                        calculatedValueModel.setDiscountAmount(getDiscountAmount(totDisc, getDiscountOnPremiumRate(premiumRate.getRate(), discount))* getApplicableSumAssuredPerThousand(product.getSumAssured() ));
                    } else {
                        calculatedValueModel.setDiscountAmount(0.0);
                    }
                    calculatedValueModel.setPaymentFrquencyName( premiumRate.getPaymentFrequencyCustom().getPaymentFreq());
                    calculatedValueModel.setPaymentValue(finalNetAmount);
                    calculatedValueArray.add(calculatedValueModel);

                }else {
                    // Non-PSL custom products take their percentage discount from the custom
                    // frequency, or 0 when that frequency is null.
                    double totDisc=0.0;
                    if (premiumRate.getPaymentFrequencyCustom() !=null) {
                        totDisc =  premiumRate.getPaymentFrequencyCustom().getDiscountRate();
                    }
                    // Example: base 14000.0 with a 2 percent custom discount gives 14000.0 − 280.0
                    // = 13720.0 plus riders; the custom premium is not divided by a number of
                    // payments.
                    Double premiumNetDisc = getDiscountedValue(premiumAmtApplicableSA, getDiscountAmount(totDisc, premiumAmtApplicableSA)) + riderSumCustom;
                    Double finalNetAmount = Utility.roundup(premiumNetDisc);
                    CalulatedValue calculatedValueModel = new CalulatedValue();
                    if (totDisc != 0) {
                        // Same rule as the PSL branch, but the rate is reduced by
                        // noCompanyDiscount.
                        calculatedValueModel.setDiscountAmount(getDiscountAmount(totDisc, getDiscountOnPremiumRate(premiumRate.getRate(), noCompanyDiscount))* getApplicableSumAssuredPerThousand(product.getSumAssured() ));
                    } else {
                        calculatedValueModel.setDiscountAmount(0.0);
                    }
                    calculatedValueModel.setPaymentFrquencyName( premiumRate.getPaymentFrequencyCustom().getPaymentFreq());
                    calculatedValueModel.setPaymentValue(finalNetAmount);
                    calculatedValueArray.add(calculatedValueModel);
                }
            }else {
                // The rider total joins the annual figure before the division below, so riders are
                // spread over the payments too.
                double riderSum=getTotalRider(product,premiumRate);
                for(PaymentFrequency paymentFrequency:premiumRate.getPaymentFrequencies()){
                    // Each frequency applies its own percentage discount to the same annual base.
                    Double premiumNetDisc=getDiscountedValue(premiumAmtApplicableSA,getDiscountAmount(paymentFrequency.getDiscountRate(),premiumAmtApplicableSA))+ riderSum;
                    // Example: (14000.0 − 2% = 13720.0, plus 0 for riders) / 2 payments = 6860.0
                    // per payment.
                    premiumNetDisc=(premiumNetDisc/paymentFrequency.getNumberOfPayment());
                    Double finalNetAmount=Utility.roundup(premiumNetDisc);
                    CalulatedValue calculatedValueModel=new CalulatedValue();
                    // The discount shown is the annual percentage amount, not divided by the
                    // number of payments.
                    if(paymentFrequency.getDiscountRate()!=0) {
                        calculatedValueModel.setDiscountAmount(getDiscountAmount(paymentFrequency.getDiscountRate(), getDiscountOnPremiumRate(premiumRate.getRate(), noCompanyDiscount))*getApplicableSumAssuredPerThousand(product.getSumAssured()));
                    }else {
                        calculatedValueModel.setDiscountAmount(0.0);
                    }
                    calculatedValueModel.setPaymentFrquencyName(paymentFrequency.getPaymentFreq());
                    calculatedValueModel.setPaymentValue(finalNetAmount);
                    calculatedValueArray.add(calculatedValueModel);
                }
            }
        }
        // Empty when premiumRates is empty or, for standard products, when every rate lists no
        // payment frequencies.
        if(calculatedValueArray.size()==0){
            response.onError(new NoDataException());
        }else {
            // Sorted ascending by payment value and then reversed below, so the largest payment
            // comes first and equal values end up in reverse of their insertion order.
            Collections.sort(calculatedValueArray, new Comparator<CalulatedValue>() {
                public int compare(CalulatedValue a1, CalulatedValue a2) {
                    return Double.compare(a1.getPaymentValue(), a2.getPaymentValue());
                }
            });
            Collections.reverse(calculatedValueArray);
            response.onSuccess(calculatedValueArray);
        }
    }

    /**
     * Subtracts the discount rate directly from the rate, e.g. 25.0 with 4.0 gives 21.0; a null
     * model returns the rate unchanged.
     */
    private double getDiscountOnPremiumRate(double rate,Discount discountModel){
        double finalDiscount=rate;
        if(discountModel!=null){
            finalDiscount=getDiscountedValue(rate,discountModel.getDiscountRate());
        }
        return finalDiscount;
    }

    /**
     * Sums rider premiums for a custom-frequency product, converting each to the amount for the
     * base rate's custom frequency over the whole term.
     */
    private double getTotalRiderForCustom(Product productModel, PremiumRate premiumRate) {
        double total=0.0;
        for(Rider rider:productModel.getSelectedRiders()){
            double riderSA=rider.getApplicableSumAssured();
            // Only the CIMA rider is capped at its rider limit before scaling; other riders use
            // their full applicable sum assured.
            if(rider.getRiderCode().equalsIgnoreCase("CIMA")) {
                if(rider.getApplicableSumAssured()>rider.getRiderLimit()){
                    riderSA=rider.getRiderLimit();
                }
            }
            // The rider sum assured is expressed per thousand so it can multiply rates, e.g.
            // 150000 gives 150.0.
            riderSA=getApplicableSumAssuredPerThousand(riderSA);
            // Fixed-rate riders: amount = riderSA × fixed rate, then term × amount / frequency
            // number; 100.0 × 2.0 = 200.0, over term 12 at frequency 6, gives 400.0.
            if(rider.isPremiumRateFixed()) {
                double premium = riderSA * rider.getFixedPremiumRate();
                total = total + getRiderRateAmt(premium, premiumRate.getPaymentFrequencyCustom().getPaymentFreq(), productModel.getTerm());
            }else {
                boolean isAvailable=false;
                for (PremiumRate premium:rider.getPremiumRates()) {
                    // The rate type is matched case-insensitively against the RateType constants;
                    // a rider with neither type adds nothing.
                    if(rider.getRateType().equalsIgnoreCase(RateType.AGE_TERM)){
                        // Percent riders add base rate × (rider rate / 100) × riderSA for every
                        // entry without stopping the loop, e.g. 28.0 × 0.05 × 150.0 = 210.0.
                        if(rider.isCalculateByPercent()){
                            double riderPercentage=premium.getRate()/100;
                            double basePremiumRate=premiumRate.getRate();
                            double premiumAmt=(basePremiumRate*riderPercentage)*riderSA;
                            total=total+premiumAmt;
                        }else if(premium.getPaymentFrequency().equalsIgnoreCase(premiumRate.getPaymentFrequencyCustom().getPaymentFreq())){
                            // The first entry whose frequency equals the custom frequency wins;
                            // only yearly-premium riders are converted by term and frequency
                            // number.
                            double premiumAmt=premium.getRate()*riderSA;
                            if(rider.isYearlyPremium()){
                                Log.d("paymentFrequency",premium.getPaymentFrequency());
                                premiumAmt= getRiderRateAmt(premiumAmt,premium.getPaymentFrequency(),productModel.getTerm());
                            }
                            total=total+premiumAmt;
                            isAvailable=true;
                            break;
                        }
                    }else if(rider.getRateType().equalsIgnoreCase(RateType.AGE_AMOUNT) ){
                        // A match on the base rate's standard frequency adds the converted rate
                        // and keeps looping; the first entry that does not match adds its rate
                        // converted with the custom frequency and ends the loop.
                        if(premium.getPaymentFrequency()!=null&&premiumRate.getPaymentFrequency() != null&&
                                premium.getPaymentFrequency().equalsIgnoreCase(premiumRate.getPaymentFrequency())){
                            total=total+getRiderRateAmt(premium.getRate(),premiumRate.getPaymentFrequency(),productModel.getTerm());
                        }else{
                            double premiumAmt= getRiderRateAmt(premium.getRate(),premiumRate.getPaymentFrequencyCustom().getPaymentFreq(),productModel.getTerm());
                            isAvailable=true;
                            total=total+premiumAmt;
                            break;
                        }
                    }
                    if(isAvailable){
                        break;
                    }

                }
            }
        }

        return total;
    }



    /**
     * Computes the same rider totals for standard products, whose result the caller then divides
     * by each frequency's number of payments.
     */
    private double getTotalRider(Product productModel, PremiumRate premiumRate) {
        double total=0.0;
        for(Rider rider:productModel.getSelectedRiders()){
            double riderSA=rider.getApplicableSumAssured();
            if(rider.getRiderCode().equalsIgnoreCase("CIMA")) {
                if(rider.getApplicableSumAssured()>rider.getRiderLimit()){
                    riderSA=rider.getRiderLimit();
                }
            }


            riderSA=getApplicableSumAssuredPerThousand(riderSA);
            if(rider.isPremiumRateFixed()) {
                double premium = riderSA * rider.getFixedPremiumRate();
                // Yearly fixed premiums are first divided by the payment count of the frequency
                // named by premiumRate.getPaymentFrequency(), or by 1 if no name matches.
                if(rider.isYearlyPremium()){
                    int paymentFreqCount=1;
                    for (PaymentFrequency paymentFrequency:premiumRate.getPaymentFrequencies()){
                        if(paymentFrequency.getPaymentFreq().equalsIgnoreCase(premiumRate.getPaymentFrequency())){
                            paymentFreqCount=paymentFrequency.getNumberOfPayment();
                            break;
                        }
                    }
                    premium=premium/paymentFreqCount;
                }
                total = total + premium;
            }else {
                boolean isAvailable=false;
                for (PremiumRate premium:rider.getPremiumRates()) {
                    if(rider.getRateType().equalsIgnoreCase(RateType.AGE_TERM)){
                        if(rider.isCalculateByPercent()){
                            double riderPercentage=premium.getRate()/100;
                            double basePremiumRate=premiumRate.getRate();
                            double premiumAmt=(basePremiumRate*riderPercentage)*riderSA;
                            total=total+premiumAmt;
                        }else if(!productModel.isCustomFrequency()){
                            // For standard products each entry's rate × riderSA is added, with no
                            // frequency match and no early exit.
                            double premiumAmt=premium.getRate()*riderSA;
                            total=total+premiumAmt;
                        }else {
                            double premiumAmt=premium.getRate()*riderSA;
                            // Divides by the payment count only when the entry's frequency equals
                            // the base rate's standard frequency; otherwise the full amount is
                            // added.
                            if(rider.isYearlyPremium()&&premium.getPaymentFrequency()!=null){
                                int paymentFreqCount=1;
                                for (PaymentFrequency paymentFrequency:premiumRate.getPaymentFrequencies()){
                                    if(paymentFrequency.getPaymentFreq().equalsIgnoreCase(premium.getPaymentFrequency())){
                                        paymentFreqCount=paymentFrequency.getNumberOfPayment();
                                        break;
                                    }
                                }
                                if(premiumRate.getPaymentFrequency().equalsIgnoreCase(premium.getPaymentFrequency())){
                                    premiumAmt=premiumAmt/paymentFreqCount;
                                }
                            }
                            total=total+premiumAmt;
                            isAvailable=true;
                            break;
                        }
                    }else if(rider.getRateType().equalsIgnoreCase(RateType.AGE_AMOUNT) ){
                        if(!productModel.isCustomFrequency()){
                            // For standard products each entry's rate is added as a flat amount,
                            // not scaled by riderSA.
                            double premiumAmt=premium.getRate();
                            total=total+premiumAmt;
                        }else if(premium.getPaymentFrequency()!=null&&premiumRate.getPaymentFrequency() != null&&
                                premium.getPaymentFrequency().equalsIgnoreCase(premiumRate.getPaymentFrequency())){
                            total=total+getRiderRateAmt(premium.getRate(),premiumRate.getPaymentFrequency(),productModel.getTerm());
                        }else{
                            double premiumAmt= getRiderRateAmt(premium.getRate(),premiumRate.getPaymentFrequencyCustom().getPaymentFreq(),productModel.getTerm());
                            isAvailable=true;
                            total=total+premiumAmt;
                            break;
                        }
                    }
                    if(isAvailable){
                        break;
                    }

                }
            }
        }

        return total;
    }

    /**
     * Spreads a rate over the term, then splits it by the frequency number: rate 50.0, term 15,
     * frequency 6 gives 750.0 / 6 = 125.0, rounded by Utility.roundup.
     */
    private double getRiderRateAmt(double premiumRate,String frequncy,int term){
        double premiumAmt=0.0;
        double yearLyRate=term* premiumRate;
        double payFact=paymentFreqParser(frequncy);
        premiumAmt=yearLyRate/payFact;
        premiumAmt=Utility.roundup(premiumAmt);

        return premiumAmt;
    }

    /**
     * Returns the value of the last digit run in the text: "12 months" gives 12, and text without
     * digits, or null, gives 1.
     */
    public int paymentFreqParser(String data) {
        String no = "";
        int num =1;
        if (data != null){
            Pattern splitter = Pattern.compile("\\d+");
            Matcher findRegex = splitter.matcher(data);
            while (findRegex.find()) {
                try {
                    no=findRegex.group();
                    // A digit run too large for int throws here; it is logged and num keeps the
                    // previous run's value.
                    num= Integer.valueOf(no) ;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return num;
    }
    /**
     * A riderLimit of 0 means no cap; otherwise returns the smaller of the two, e.g. 300000 with
     * limit 200000 gives 200000.
     */
    public static long getApplicableSumAssured(long sumAssured, long riderLimit) {
        long appliedSumAssuredPerM = sumAssured;
        if (riderLimit != 0) {
            if (sumAssured >= riderLimit) {
                appliedSumAssuredPerM = riderLimit;
            }
        }
        return appliedSumAssuredPerM;
    }

    private double getApplicableSumAssuredPerThousand(double sumAssured) {
        return (sumAssured / 1000.0);
    }
    /**
     * Plain subtraction; callers pass either a discount amount or a flat rate reduction.
     */
    private double getDiscountedValue(double value, double discountRate) {
        return value - discountRate;
    }

    /**
     * Treats discount as a percentage of amt: 2.0 and 14000.0 give 280.0.
     */
    private double getDiscountAmount(double discount, double amt) {
        return (discount / 100) * (amt);
    }
}
