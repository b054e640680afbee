// Stand-in for the address picker's CountyEntity (com.github.gzuliyujiang.wheelpicker.entity), written from
// this app's callers; filled by Gson from the bundled china_address.json.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {

    private String name;

    public String getName() {
        return name;
    }
}
