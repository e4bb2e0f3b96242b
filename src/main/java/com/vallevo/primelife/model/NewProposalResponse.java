/*
 * Three fixed status labels for a proposal, new, complete and incomplete, kept as string
 * constants.
 */
package com.vallevo.primelife.model;

public class NewProposalResponse {

    public static final String NEW_PROPOSAL = "New Proposal";
    public static final String PROPOSAL_COMPLETE = "Proposal Complete";
    public static final String PROPOSAL_INCOMPLETE = "Proposal Incomplete";
}
