/*
 * Mutable holder for one price entry: a model name and the integers Sheat, Quality and Money, each
 * with a plain getter and setter and no checks, so unset fields stay null or zero.
 */
package com.garraren.taxi.taxivungtau.models.price;

public class Price {
    private String ModelName;
    private int Sheat;
    private int Quality;
    private int Money;

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public int getSheat() {
        return Sheat;
    }

    public void setSheat(int sheat) {
        Sheat = sheat;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int quality) {
        Quality = quality;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }
}
