/*
 * Plain mutable pair of a rider id and that rider's amount.
 */
package com.vallevo.primelife.model;

public class BasicRider {

    int riderId;
    /**
     * Stored as a double, so the amount may include fractions.
     */
    double riderAmt;

    public BasicRider(int riderId, double riderAmt) {
        this.riderId = riderId;
        this.riderAmt = riderAmt;
    }

    public int getRiderId() {
        return riderId;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    public double getRiderAmt() {
        return riderAmt;
    }

    public void setRiderAmt(double riderAmt) {
        this.riderAmt = riderAmt;
    }
}
