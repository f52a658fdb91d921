/*
 * Carries an optional project name and an optional registration token as an immutable GraphQL
 * input object, made through its Builder and serialized by its marshaller. Each field is held in
 * an Input, which separates fields that were never set, left out of the request, from fields set
 * to null, sent as explicit nulls. build() performs no checks, so an instance with both fields
 * absent is valid.
 */
package com.zalmeza.sales.reefGQL.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input to find or create a RegistrationToken.
 */
public final class RegistrationTokenGetOrCreateInput implements InputType {
  private final Input<UserDeviceProjectName> projectName;

  private final Input<String> registrationToken;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  RegistrationTokenGetOrCreateInput(Input<UserDeviceProjectName> projectName,
      Input<String> registrationToken) {
    this.projectName = projectName;
    this.registrationToken = registrationToken;
  }

  /**
   * Returns null for both an absent and an explicitly null project name.
   */
  public UserDeviceProjectName projectName() {
    return this.projectName.value;
  }

  public String registrationToken() {
    return this.registrationToken.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override 
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (projectName.defined) {
          // The null check is needed because a defined Input can hold null, which must be written
          // as a null string instead of being dereferenced for its raw value.
          writer.writeString("projectName", projectName.value != null ? projectName.value.rawValue() : null);
        }
        if (registrationToken.defined) {
          writer.writeString("registrationToken", registrationToken.value);
        }
      }
    };
  }

  @Override 
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= projectName.hashCode();
      h *= 1000003;
      h ^= registrationToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override 
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RegistrationTokenGetOrCreateInput) {
      RegistrationTokenGetOrCreateInput that = (RegistrationTokenGetOrCreateInput) o;
      return this.projectName.equals(that.projectName)
       && this.registrationToken.equals(that.registrationToken);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Both fields start absent, so a builder that is never configured produces an input whose
     * marshaller writes nothing.
     */
    private Input<UserDeviceProjectName> projectName = Input.absent();

    private Input<String> registrationToken = Input.absent();

    Builder() {
    }

    /**
     * Wraps the value with Input.fromNullable, so even a null argument marks the field defined and
     * makes it be sent as null.
     */
    public Builder projectName(UserDeviceProjectName projectName) {
      this.projectName = Input.fromNullable(projectName);
      return this;
    }

    public Builder registrationToken(String registrationToken) {
      this.registrationToken = Input.fromNullable(registrationToken);
      return this;
    }

    /**
     * Takes a ready-made Input, which lets a caller set a field back to absent; only the wrapper
     * itself must be non-null.
     */
    public Builder projectNameInput(Input<UserDeviceProjectName> projectName) {
      this.projectName = Utils.checkNotNull(projectName, "projectName == null");
      return this;
    }

    public Builder registrationTokenInput(Input<String> registrationToken) {
      this.registrationToken = Utils.checkNotNull(registrationToken, "registrationToken == null");
      return this;
    }

    public RegistrationTokenGetOrCreateInput build() {
      return new RegistrationTokenGetOrCreateInput(projectName, registrationToken);
    }
  }
}
