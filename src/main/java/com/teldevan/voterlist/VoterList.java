/*
 * Holds one voter's ten string fields, set once in the constructor and only read afterwards. The
 * constructor's order matches SearchServer's KEYS order: state, constituency, name, gender, EPIC
 * number, father's name, part number, part name, serial number and polling station. epicName holds
 * the voter's own name.
 */
package com.teldevan.voterlist;

/**
 * One voter's entry from a search result.
 */
public class VoterList {
    private String state, constituency, epicName, gender, epicNo, fatherName, partNo, partName, slno, pollingStation;

    /**
     * The arguments are positional and all Strings, so swapping two compiles silently. In the
     * tests, ("b0", …, "b9") makes b0 the state and b9 the polling station.
     */
    public VoterList(String state, String constituency, String epicName, String gender, String epicNo,
                     String fatherName, String partNo, String partName, String slno, String pollingStation) {
        this.state = state;
        this.constituency = constituency;
        this.epicName = epicName;
        this.gender = gender;
        this.epicNo = epicNo;
        this.fatherName = fatherName;
        this.partNo = partNo;
        this.partName = partName;
        this.slno = slno;
        this.pollingStation = pollingStation;
    }

    public String getState() {
        return state;
    }

    public String getConstituency() {
        return constituency;
    }

    public String getEpicName() {
        return epicName;
    }

    public String getGender() {
        return gender;
    }

    public String getEpicNo() {
        return epicNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getPartNo() {
        return partNo;
    }

    public String getPartName() {
        return partName;
    }

    public String getSlno() {
        return slno;
    }

    public String getPollingStation() {
        return pollingStation;
    }
}
