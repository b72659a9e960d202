/*
 * Plain holder for an Id, CompanyId and Name, each with a getter and setter; the ints default to 0
 * and Name to null.
 */
package com.garraren.taxi.taxivungtau.models;

public class CurrentTripModel {

    /*

    [Property] Id
    --------------
    @Info Get/Set
     */
    private int Id;

    /*

    [Property] CompanyId
    --------------
    @Info Get/Set
     */
    private int CompanyId;

    /*

    [Property] Name
    --------------
    @Info Get/Set
     */
    private String Name;

    public int getId() {
        return Id;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }


    public void setId(int id) {
        Id = id;
    }

    public void setCompanyId(int companyid) {
        CompanyId = companyid;
    }

    public void setName(String name) {
        Name = name;
    }
}
