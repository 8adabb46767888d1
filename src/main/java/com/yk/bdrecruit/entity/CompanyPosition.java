/*
 * Holds the fields of a position card; it has getters but no setters, so values can only be set by
 * writing the public fields directly.
 */
package com.yk.bdrecruit.entity;

/**
 * A job a company offers: the card a room can send (type 4).
 */
public class CompanyPosition {
    /**
     * May be null, and then getCompany().getName() throws, so callers should check it first.
     */
    public Company company;
    public String position;
    public String requirement;
    public String salary;
    public String education;
    public String experience;

    public Company getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public static class Company {
        public String name;

        public String getName() {
            return name;
        }
    }
}
