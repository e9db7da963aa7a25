/*
 * Converts an org.json JSONObject, such as an API reply, into one of the app's model classes using
 * Jackson. Each method follows the same steps: it makes a fresh ObjectMapper that accepts single
 * values as arrays, serializes the object to text, reads that text into the target class, and
 * returns null when Jackson throws an IOException. The class holds no state, so its methods can be
 * called on any instance in any order.
 */
package com.pelridex.api;

import com.pelridex.model.ApiResponse;
import com.pelridex.model.conjugator.Conjugator;
import com.pelridex.model.keywordextractor.LkKeywords;
import com.pelridex.model.multiword.LkMultiword;
import com.pelridex.model.ner.NER;
import com.pelridex.model.postag.LkPosTag;
import com.pelridex.model.sentiment.LkSentiment;
import com.pelridex.model.summary.LkSummary;
import com.pelridex.model.syntacticanalysis.Deppattern;
import com.pelridex.model.user.LKUser;
import com.pelridex.model.user.Subscription;
import com.pelridex.model.wordfrequency.LkFrequency;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONObject;

public class HelperJson {


   /**
    * A new ObjectMapper per call keeps settings from leaking between conversions, at the cost of
    * building one each time.
    */
   public LkSummary toSummary(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();

      // Lets a single value fill a collection-typed property, e.g. "items": "x" bound to a List
      // field becomes the one-element list ["x"] instead of a mapping error.
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

      LkSummary value = null;
      try {
         // Jackson reads the object's JSON text here rather than the JSONObject itself; a null
         // argument throws NullPointerException, which this catch does not handle.
         value = mapper.readValue(jsonObject.toString(), LkSummary.class);
      } catch (final IOException e) {
         // Malformed text or fields that do not map onto the model land here and leave value null,
         // so callers must check the result for null.
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same steps as toSummary, producing an LkPosTag or null.
    */
   public LkPosTag toPostag(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();

      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

      LkPosTag value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), LkPosTag.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same steps, producing an LkKeywords or null when mapping fails.
    */
   public LkKeywords toKeywords(JSONObject jsonObject) {
   	 ObjectMapper mapper = new ObjectMapper();

         mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

         LkKeywords value = null;
         try {
            value = mapper.readValue(jsonObject.toString(), LkKeywords.class);
         } catch (final IOException e) {
            e.printStackTrace();
         }
         return value;
   }

   /**
    * Same conversion into LkMultiword, returning null on failure.
    */
   public LkMultiword toMultiword(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();

      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

      LkMultiword value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), LkMultiword.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into NER; a single object where NER expects a list is wrapped as one element.
    */
   public NER toNer(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      NER value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), NER.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into Deppattern, returning null on failure.
    */
   public Deppattern toDeppatern(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      Deppattern value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), Deppattern.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into LkSentiment, returning null on failure.
    */
   public LkSentiment toSentiment(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      LkSentiment value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), LkSentiment.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }



   /**
    * Same conversion into LkFrequency; only the parameter name differs from the other methods.
    */
   public LkFrequency toLkFrequency(JSONObject response) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      LkFrequency value = null;
      try {
         value = mapper.readValue(response.toString(), LkFrequency.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into Conjugator, returning null on failure.
    */
   public Conjugator toLkConjugator(JSONObject response) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      Conjugator value = null;
      try {
         value = mapper.readValue(response.toString(), Conjugator.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into ApiResponse, returning null on failure.
    */
   public ApiResponse toApiResponse(JSONObject jsonObject) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      ApiResponse value = null;
      try {
         value = mapper.readValue(jsonObject.toString(), ApiResponse.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into LKUser, returning null on failure.
    */
   public LKUser toLkUser(JSONObject response) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      LKUser value = null;
      try {
         value = mapper.readValue(response.toString(), LKUser.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }

   /**
    * Same conversion into Subscription, returning null on failure.
    */
   public Subscription toLkSubscription(JSONObject response) {
      ObjectMapper mapper = new ObjectMapper();
      mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
      Subscription value = null;
      try {
         value = mapper.readValue(response.toString(), Subscription.class);
      } catch (final IOException e) {
         e.printStackTrace();
      }
      return value;
   }
}
