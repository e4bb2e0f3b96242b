/*
 * Holds product ids and an age, and turns them into a Gson JsonObject for a request body.
 */
package com.vallevo.primelife.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class ProductTermRequest {
    List<Integer> productIDs;
    int age;

    public ProductTermRequest(List<Integer> productIDs, int age) {
        this.productIDs = productIDs;
        this.age = age;
    }

    public List<Integer> getProductIDs() {
        return productIDs;
    }

    public int getAge() {
        return age;
    }

    /**
     * Builds the object in list order: ids [3, 7] with age 30 give {"productIDs":[3,7],"age":30}.
     * An empty list gives an empty array; a null list or a null element throws
     * NullPointerException from the loop or from unboxing.
     */
    public JsonObject getJsonObject(){
        JsonObject jsonObject = new JsonObject();
        JsonArray productId = new JsonArray();
        for(int id : productIDs){
            JsonPrimitive jsonPrimitive = new JsonPrimitive(id);
            productId.add(jsonPrimitive);
        }
        jsonObject.add("productIDs", productId);
        jsonObject.addProperty("age", age);
        return jsonObject;
    }
}
