/*
 * Page wrapper whose list holds addresses and may be null.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class AddressResponse {

    public List<AddressEntity> list;
}
