// Stand-in for the address picker's CityEntity (com.github.gzuliyujiang.wheelpicker.entity), written from
// this app's callers; filled by Gson from the bundled china_address.json.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

public class CityEntity {

    private String name;
    private List<CountyEntity> countyList;

    public String getName() {
        return name;
    }

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
