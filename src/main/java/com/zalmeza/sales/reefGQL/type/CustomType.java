package com.zalmeza.sales.reefGQL.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Represents a set of custom scalar type definitions used to serialize and deserialize response data.
 */
public enum CustomType implements ScalarType {
  /**
   * typeName must match the schema's scalar name exactly: DATE is written as "Date", so the
   * constant's name is not what goes on the wire.
   */
  URL {
    @Override 
    public Class javaType() {
      return String.class;
    }

    @Override 
    public String typeName() {
      return "URL";
    }
  },

  DATE {
    @Override 
    public Class javaType() {
      // No narrower Java type is bound to Date, so its values pass through as plain Object.
      return Object.class;
    }

    @Override 
    public String typeName() {
      return "Date";
    }
  },

  ID {
    @Override 
    public Class javaType() {
      return String.class;
    }

    @Override 
    public String typeName() {
      return "ID";
    }
  }
}
