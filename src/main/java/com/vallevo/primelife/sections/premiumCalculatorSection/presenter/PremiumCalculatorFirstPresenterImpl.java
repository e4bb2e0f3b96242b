/*
 * Drives the first premium calculator screen. It checks the birth date a user enters and turns it
 * into an age, loads products, terms, riders and allowed proposer ages through the interactor, and
 * decides whether the form may move on. Remote calls report back through Callbacks, and most of
 * them test the view for null first, because onDestroy clears both the view and the interactor.
 * validateValuesInViews relies on isRiderAgeRequirementValid, which reads ageList, so
 * fetchAgeListBasedOnRiderId must have filled that list before a proposer age can pass. Date input
 * is handled in a Runnable posted to the main looper.
 */
package com.vallevo.primelife.sections.premiumCalculatorSection.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorveto.nepalidateconverter.DateConverter;
import com.vallevo.primelife.R;
import com.vallevo.primelife.api.Callback;
import com.vallevo.primelife.exeption.NoDataException;
import com.vallevo.primelife.exeption.ProposerAgeException;
import com.vallevo.primelife.helper.DateValidator;
import com.vallevo.primelife.model.DateModel;
import com.vallevo.primelife.model.Product;
import com.vallevo.primelife.model.Rider;
import com.vallevo.primelife.sections.premiumCalculatorSection.interactor.PremiumCalculatorInteracter;
import com.vallevo.primelife.sections.premiumCalculatorSection.view.PremiumCalculatorFirstView;
import com.vallevo.primelife.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PremiumCalculatorFirstPresenterImpl implements PremiumCalculatorFirstPresenter {
    PremiumCalculatorFirstView premiumCalculatorFirstView;
    PremiumCalculatorInteracter interacter;
    /**
     * Proposer ages allowed for a rider. fetchAgeListBasedOnRiderId caches them here and
     * isRiderAgeRequirementValid reads them. The field stays null until the first successful
     * fetch.
     */
    ArrayList<Integer> ageList;

    public PremiumCalculatorFirstPresenterImpl(PremiumCalculatorFirstView premiumCalculatorFirstView, PremiumCalculatorInteracter interacter) {
        this.premiumCalculatorFirstView = premiumCalculatorFirstView;
        this.interacter = interacter;
        // The server fetch starts from the constructor, before the view has called any presenter
        // method.
        fetchFromServer();
    }

    @Override
    public void fetchFromServer() {
        interacter.fetchFromServer();
    }

    @Override
    public void validateValuesInViews(Product product) {

        // All three checks run, rather than stopping at the first failure, so the else branch can
        // update every error indicator at once. isRiderAgeRequirementValid may also set the
        // proposer age error itself.
        boolean isAgeValid = isAgeValid(product.getAge(), product);
        boolean isSumAssuredValid = isSumAssuredValid(product.getSumAssured(), product);
        boolean isRiderAgeRequirementValid = isRiderAgeRequirementValid();

        // A term of zero or less blocks the premium request, but the else branch has no error
        // indicator for it.
        if(isAgeValid && isSumAssuredValid && product.getTerm() > 0 && isRiderAgeRequirementValid){

            // Rider premium rates are requested only when the whole form passes, using the entered
            // sum assured, selected riders, age, term and proposer age.
            interacter.fetchRiderPremiumRates(product.getSumAssured(), product.getSelectedRiders(), product.getAge(),
                    product.getTerm(), product.getProposerAge(), new Callback<ArrayList<Rider>>() {
                        @Override
                        public void onSuccess(ArrayList<Rider> riders) {
                            if(premiumCalculatorFirstView!=null){
                                premiumCalculatorFirstView.setRidersInProduct(riders);
                                navigateToNextFragment();
                            }
                        }

                        @Override
                        public void onError(Exception ex) {

                            if(premiumCalculatorFirstView != null){
                                // A ProposerAgeException keeps the user on this screen and shows
                                // its message. Any other failure still moves on, without
                                // setRidersInProduct having been called.
                                if (ex instanceof ProposerAgeException){
                                    premiumCalculatorFirstView.showSnackbarView(ex.getMessage());
                                }else {
                                    navigateToNextFragment();
                                }
                            }

                        }
                    });

        }else{

            // Each indicator is either set or cleared, so an error left by an earlier attempt
            // disappears once that field passes.
            if(!isAgeValid){
                premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.enter_correct_date));
            }else{
                premiumCalculatorFirstView.showErrorInDate("");
            }

            if(!isSumAssuredValid){
                premiumCalculatorFirstView.showErrorSumAssured(true);
            }else{
                premiumCalculatorFirstView.showErrorSumAssured(false);
            }

            if(!isRiderAgeRequirementValid){
                premiumCalculatorFirstView.showErrorProposerAgeView(true);
            }else {
                premiumCalculatorFirstView.showErrorProposerAgeView(false);
            }

        }
    }

    @Override
    public void navigateToNextFragment() {
      // This reads the view without a null check. Within this class it is reached only from
      // validateValuesInViews' callbacks, after they confirm the view is set.
      premiumCalculatorFirstView.changeFragment();
    }

    @Override
    public void fetchTermsList(final Product product)
    {
        // Terms are looked up by product id and the product's current age. On success they replace
        // the view's term list.
        interacter.fetchTermsBasedOnAge(product.getProductId(), product.getAge(), new Callback<ArrayList<Integer>>() {
            @Override
            public void onSuccess(ArrayList<Integer> terms) {
                if(premiumCalculatorFirstView != null){
                    premiumCalculatorFirstView.setTerms(terms);
                }
            }

            @Override
            public void onError(Exception ex) {
                // No terms for this age (NoDataException) leaves the term list empty. Any other
                // failure is issued again with this same callback until one succeeds or onDestroy
                // clears interacter.
                if (interacter != null && !(ex instanceof NoDataException)){
                    interacter.fetchTermsBasedOnAge(product.getProductId(), product.getAge(),this);
                }
            }
        });
    }

    @Override
    public void validateDate(final String year, final String month, final String date, final int selectedDateType, final Product product) {

        // Posting to the main looper means the view updates below run on the UI thread, whatever
        // thread calls this method.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A day value of 0 is rejected at once as an invalid date.
                if (Integer.valueOf(date) != 0) {
                    // AD input is read directly into a Calendar. Any other selectedDateType is
                    // passed to DateConverter, which produces a Date.
                    if (selectedDateType == DateValidator.AD) {
                        try {
                            Calendar inputCalendar = Calendar.getInstance();
                            // With leniency off, an impossible date such as month 2, day 30 is not
                            // rolled over into March. getTime throws instead, and the catch below
                            // shows date_not_valid.
                            inputCalendar.setLenient(false);
                            // Calendar months count from 0, so an entered month of 1 becomes index
                            // 0. Hours and minutes are zeroed, while seconds and milliseconds keep
                            // the current values.
                            inputCalendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(date), 0, 0);
                            // A birth date later than now is rejected, and today itself passes.
                            if (!inputCalendar.getTime().after(Calendar.getInstance().getTime())) {
                                // The DateModel keeps the day, month and year exactly as entered.
                                calculateAndShowAge(inputCalendar, product, new DateModel(Integer.valueOf(date),Integer.valueOf(month), Integer.valueOf(year)));
                            } else {
                                if (premiumCalculatorFirstView != null) {
                                    premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                                }
                            }
                        } catch (Exception ex) {
                            if (premiumCalculatorFirstView != null) {
                                premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                            }
                        }
                    } else {
                        try {
                            // A placeholder is shown while the converter works. The callback below
                            // ends in either calculateAndShowAge or a date error.
                            premiumCalculatorFirstView.showLoadingInAgeTextView("Calculating age..");
                            DateConverter dateConverter = new DateConverter();
                            final int yearInt = Integer.valueOf(year);
                            final int monthInt = Integer.valueOf(month);
                            final int dateInt = Integer.valueOf(date);
                            // The converter answers through a callback. A null Date is treated as
                            // a failed conversion and shown as date_not_valid.
                            dateConverter.getConvertedEnglishDate(yearInt, monthInt, dateInt, new DateConverter.CallBackDateCalculation() {
                                @Override
                                public void dateCalculated(Date date) {
                                    if (date != null) {
                                        Calendar inputCalendar = Calendar.getInstance();
                                        inputCalendar.setTime(date);
                                        inputCalendar.getTime();
                                        if (!inputCalendar.getTime().after(Calendar.getInstance().getTime())) {
                                            // The age comes from the converted calendar, but the
                                            // DateModel keeps the entered year, month and day
                                            // before conversion.
                                            calculateAndShowAge(inputCalendar, product, new DateModel(dateInt, monthInt, yearInt));
                                        } else {
                                            if (premiumCalculatorFirstView != null) {
                                                premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                                            }
                                        }
                                    } else {
                                        if (premiumCalculatorFirstView != null) {
                                            premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                                        }
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (premiumCalculatorFirstView != null) {
                                premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                            }
                        }
                    }
                } else {
                    premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
                }
            }
        });
    }

    @Override
    public void fetchAllProductList() {
      // Products come from the interactor's database fetch. A failure shows the exception's own
      // message.
      interacter.fetchProductListFromDatabase(new Callback<ArrayList<Product>>() {
          @Override
          public void onSuccess(ArrayList<Product> products) {
              if(premiumCalculatorFirstView!=null){
                premiumCalculatorFirstView.setProductPlansList(products);
              }
          }

          @Override
          public void onError(Exception ex) {
            if(premiumCalculatorFirstView != null){
                premiumCalculatorFirstView.showErrorMsg(ex.getMessage());
            }
          }
      });

    }

    @Override
    public void calculateAndShowAge(Calendar inputCalendar, Product product, DateModel dateModel) {
        Calendar currentCalendar = Calendar.getInstance();
        // The division is done on longs, so the result is truncated to whole days before it is
        // widened to a double.
        long dateDifference = currentCalendar.getTimeInMillis() - inputCalendar.getTimeInMillis();
        double numberOfDays = dateDifference / (1000 * 60 * 60 * 24);

        if (numberOfDays >= 0) {
            // The age starts as the difference in calendar years and is then adjusted by comparing
            // this year's birthday with now.
            int age = currentCalendar.get(Calendar.YEAR) - inputCalendar.get(Calendar.YEAR);
            // This calendar starts from now and takes only the birth month and day, so it keeps
            // the current year and time of day.
            Calendar currentBirthdayCalendar = Calendar.getInstance();
            currentBirthdayCalendar.set(Calendar.MONTH, inputCalendar.get(Calendar.MONTH));
            currentBirthdayCalendar.set(Calendar.DATE, inputCalendar.get(Calendar.DATE));
            Log.d("difference date",currentBirthdayCalendar.getTime().before(currentCalendar.getTime())+"");
            Log.d("current year",currentCalendar.get(Calendar.YEAR)+"");
            Log.d("birth year",inputCalendar.get(Calendar.YEAR)+"");
            if(currentBirthdayCalendar.getTime().compareTo(currentCalendar.getTime()) < 0){
                age+=1;
            } else if(inputCalendar.getTime().compareTo(currentCalendar.getTime()) == 0){
                age = 0;
            }
            Log.d("age",age+"");
            // Any non-negative age is shown, even one outside the product's range. In that case
            // the range message appears as a date error.
            if(age>=0){
                premiumCalculatorFirstView.showAge(age,dateModel);
                if (isAgeValid(age,product)) {
                    premiumCalculatorFirstView.showErrorInDate(null);
                } else {
                    premiumCalculatorFirstView.showErrorInDate("Age must be between " + product.getMinAge() + " and " + product.getMaxAge());
                }
            }else {
                premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
            }

        } else {
            premiumCalculatorFirstView.showErrorInDate(premiumCalculatorFirstView.getContext().getString(R.string.date_not_valid));
        }
    }

    @Override
    public boolean isAgeValid(int age, Product product) {
        // Both bounds are inclusive: with a range of 18 to 60, ages 18 and 60 pass, while 17 and
        // 61 fail.
        return age >= product.getMinAge() && age <= product.getMaxAge();
    }

    @Override
    public boolean isSumAssuredValid(long sumAssured, Product product) {
        // A maximum of 0 means there is no upper limit. For example, with a minimum of 100000 and
        // a maximum of 0, a sum of 5000000 passes and 50000 fails.
        if (product.getMaxSumAssured() != 0) {
            return sumAssured >= product.getMinSumAssured() && sumAssured <= product.getMaxSumAssured();
        } else {
            return sumAssured >= product.getMinSumAssured();
        }
    }

    @Override
    public void fetchRiderBasedOnProductIdAndAge(int ageAtEntry, int productId, String sumAssuredAmount) {

        // The sum assured arrives as text and is converted to a long for the lookup. On failure
        // the view's rider list is left unchanged and only a stack trace is printed.
        interacter.fetchRidersBasedOnProductIdAndAge(ageAtEntry, productId, Utility.getLongFromString(sumAssuredAmount), new Callback<ArrayList<Rider>>() {
            @Override
            public void onSuccess(ArrayList<Rider> riders) {
                if(premiumCalculatorFirstView != null){
                    premiumCalculatorFirstView.setRiderBenefits(riders);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void fetchAgeListBasedOnRiderId(int riderId, final boolean isShownDialog) {

        // A missing or empty cache triggers a fetch. Once a non-empty list is stored, later calls
        // reuse it whatever riderId is passed.
        if (ageList == null || ageList.size() == 0) {
            // The loading dialog is shown only when the result is meant for the age dialog.
            if (isShownDialog){
                premiumCalculatorFirstView.showHideLoadingDialog(true);
            }
            interacter.fetchAgeList(riderId, new Callback<ArrayList<Integer>>() {
                @Override
                public void onSuccess(ArrayList<Integer> integers) {
                    if (premiumCalculatorFirstView != null) {
                        // An empty result is also stored, but the size check above makes the next
                        // call fetch again.
                        ageList = integers;
                        if (isShownDialog){
                            premiumCalculatorFirstView.showHideLoadingDialog(false);
                            premiumCalculatorFirstView.showAgeDialog(integers);
                        }else{
                            premiumCalculatorFirstView.validateListOfRidersView();
                            premiumCalculatorFirstView.showHideProposerAgeLayout(true);
                        }
                    }
                }

                @Override
                public void onError(Exception ex) {
                    if (premiumCalculatorFirstView != null) {
                        // The dialog is hidden on failure even when isShownDialog was false and it
                        // was never shown.
                        premiumCalculatorFirstView.showHideLoadingDialog(false);
                    }
                }
            });

        } else {

            if(isShownDialog){
                premiumCalculatorFirstView.showAgeDialog(ageList);
            }else{
                premiumCalculatorFirstView.validateListOfRidersView();
                premiumCalculatorFirstView.showHideProposerAgeLayout(true);
            }

        }

    }

    @Override
    public boolean isRiderAgeRequirementValid() {
        // The result starts as false, so any path that does not prove validity fails the check,
        // including an exception.
        boolean isRiderAgeRequirementValid = false;

        try{

            // The proposer age is checked only when the view reports at least one rider with that
            // requirement. With none, the check passes.
            ArrayList<Integer> listOfRiders = premiumCalculatorFirstView.getProposerAgeRequirementCount();

            if (listOfRiders != null && premiumCalculatorFirstView.getProposerAgeRequirementCount().size() > 0){
                String proposerEditTextValue = premiumCalculatorFirstView.getProposerEditTextValue();
                if(!proposerEditTextValue.isEmpty()){
                    // The entered age must be one of the cached allowed ages. A non-numeric entry,
                    // or an ageList not yet fetched, throws, and the catch returns false without
                    // changing the error view.
                    if (ageList.contains( Integer.valueOf(proposerEditTextValue.toString()))){
                        isRiderAgeRequirementValid = true;
                        premiumCalculatorFirstView.showErrorProposerAgeView(false);
                    }else {
                        premiumCalculatorFirstView.showErrorProposerAgeView(true);
                    }
                }else {
                    premiumCalculatorFirstView.showErrorProposerAgeView(true);
                }
            }else {
                isRiderAgeRequirementValid = true;
            }

        }catch (Exception ignore){
            isRiderAgeRequirementValid = false;
        }

        return isRiderAgeRequirementValid;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Pending callbacks check these fields for null, so results that arrive after this are
        // dropped.
        premiumCalculatorFirstView = null;
        interacter = null;
    }
}
