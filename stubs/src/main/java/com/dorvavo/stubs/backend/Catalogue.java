/*
 * Stand-in for the app's back end (stubs/, not the real service): the catalogue that BackendServer
 * answers from, read from the resource backend/catalogue.json.
 */
package com.dorvavo.stubs.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Catalogue {

    static final class Publisher {
        String Guid;
        String Name;
    }

    static final class SubCategory {
        int Id;
        String Name;
        String Slug;
    }

    static final class Category {
        int Id;
        String Name;
        String Slug;
        List<SubCategory> SubCategories = new ArrayList<>();
    }

    static final class PrintSubscription {
        String ActivationButtonText;
        List<String> Subscribers = new ArrayList<>();
    }

    static final class Subscription {
        int SubscriptionId;
        String InAppPurchaseString;
        boolean Autorenewable;
        int LengthInMonths;
        int FreeTrialDays;
    }

    static final class IssueEntry {
        int Id;
        String Guid;
        String Name;
        String Slug;
        String Date;
        String Synopsis;
        String Sku;
        String AmazonSku;
        int PricingTier;
        boolean Free;
        boolean Special;
        int Pages;
        String Section;
        int SectionOrder;
    }

    static final class Title {
        int TitleId;
        String TitleGuid;
        String Name;
        String Slug;
        String PublisherGuid;
        String Synopsis;
        List<Integer> CategoryIds = new ArrayList<>();
        List<Integer> SubCategoryIds = new ArrayList<>();
        int Frequency;
        boolean AllowSearch;
        String TitleColour;
        String ButtonColour;
        boolean ForceApiLogin;
        boolean AmazonNewsstandMigration;
        PrintSubscription PrintSubscription;
        List<Subscription> Subscriptions = new ArrayList<>();
        /** Newest first once loaded. */
        List<IssueEntry> Issues = new ArrayList<>();
    }

    static final class App {
        String LatestVersion;
        String LatestVersion_MinOSVersion;
        String LastForceUpdateVersion;
        String LastForceUpdateVersion_MinOSVersion;
        boolean ShowWelcomeScreen;
        boolean ShowLogin;
        boolean ShowVoucher;
        boolean ShowRestore;
        boolean ShowPurchasing;
    }

    static final class Gdpr {
        int TermsVersion;
        int TermsEventId;
        int MarketingEventId;
    }

    static final class Account {
        String Email;
        String Password;
        List<Integer> Owns = new ArrayList<>();
    }

    /** A single-use code that gives issues, or months of a title's subscription. */
    static final class GiftCode {
        String Code;
        List<Integer> IssueIds = new ArrayList<>();
        String TitleGuid;
        int Months;
    }

    List<Publisher> Publishers = new ArrayList<>();
    List<Category> Categories = new ArrayList<>();
    List<Title> Titles = new ArrayList<>();
    App App;
    Gdpr Gdpr;
    List<Account> Accounts = new ArrayList<>();
    List<GiftCode> GiftCodes = new ArrayList<>();
    String StoreSite;

    static Catalogue load() {
        try (Reader reader = new InputStreamReader(
                Catalogue.class.getClassLoader().getResourceAsStream("backend/catalogue.json"), StandardCharsets.UTF_8)) {
            Catalogue catalogue = new Gson().fromJson(reader, Catalogue.class);
            for (Title title : catalogue.Titles) {
                // ISO dates sort as text.
                title.Issues.sort((a, b) -> b.Date.compareTo(a.Date));
            }
            return catalogue;
        } catch (Exception e) {
            throw new IllegalStateException("backend/catalogue.json cannot be read", e);
        }
    }

    Title title(String guid) {
        for (Title title : Titles) {
            if (title.TitleGuid.equals(guid)) {
                return title;
            }
        }
        return null;
    }

    Title titleOf(IssueEntry issue) {
        for (Title title : Titles) {
            if (title.Issues.contains(issue)) {
                return title;
            }
        }
        return null;
    }

    IssueEntry issue(int id) {
        for (Title title : Titles) {
            for (IssueEntry issue : title.Issues) {
                if (issue.Id == id) {
                    return issue;
                }
            }
        }
        return null;
    }

    IssueEntry issueForSku(String sku) {
        for (Title title : Titles) {
            for (IssueEntry issue : title.Issues) {
                if (sku != null && (sku.equals(issue.Sku) || sku.equals(issue.AmazonSku))) {
                    return issue;
                }
            }
        }
        return null;
    }

    Publisher publisher(String guid) {
        for (Publisher publisher : Publishers) {
            if (publisher.Guid.equals(guid)) {
                return publisher;
            }
        }
        return null;
    }
}
