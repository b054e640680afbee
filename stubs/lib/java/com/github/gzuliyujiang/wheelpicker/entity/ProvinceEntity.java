// Stand-in for the address picker's ProvinceEntity (com.github.gzuliyujiang.wheelpicker.entity), written from
// this app's callers; filled by Gson from the bundled china_address.json.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

public class ProvinceEntity {

    private String name;
    private List<CityEntity> cityList;

    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
